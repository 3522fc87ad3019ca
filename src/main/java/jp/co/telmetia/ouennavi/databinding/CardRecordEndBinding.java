/*
 * Wraps the card_record_end layout, whose root is itself a CardView with no child views looked up,
 * so binding comes down to a null check and a cast. Both inflate overloads end in bind, and
 * getRoot and recordListEnd return the same root object.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import jp.co.telmetia.ouennavi.R;

public final class CardRecordEndBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView recordListEnd;

  private CardRecordEndBinding(@NonNull CardView rootView,
      @NonNull CardView recordListEnd) {
    this.rootView = rootView;
    this.recordListEnd = recordListEnd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecordEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecordEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params;
    // attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_record_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecordEndBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView recordListEnd = (CardView) rootView;

    return new CardRecordEndBinding((CardView) rootView, recordListEnd);
  }
}

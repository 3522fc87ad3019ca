/*
 * Binds the card_reset_numbercard layout, a CardView root with no child views referenced. Both
 * inflate overloads end in bind, which only checks for null and casts, so cardResetNumbercard and
 * getRoot are the same CardView.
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

public final class CardResetNumbercardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardResetNumbercard;

  private CardResetNumbercardBinding(@NonNull CardView rootView,
      @NonNull CardView cardResetNumbercard) {
    this.rootView = rootView;
    this.cardResetNumbercard = cardResetNumbercard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardResetNumbercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardResetNumbercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_reset_numbercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardResetNumbercardBinding bind(@NonNull View rootView) {
    // This is the only validation: a null view throws with the message rootView, and a
    // non-CardView root fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView cardResetNumbercard = (CardView) rootView;

    return new CardResetNumbercardBinding((CardView) rootView, cardResetNumbercard);
  }
}

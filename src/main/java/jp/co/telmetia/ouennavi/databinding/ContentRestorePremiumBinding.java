/*
 * Binds the content_restore_premium layout, a LinearLayout root holding a restore button and a
 * note text view, so callers can reach both without their own lookups. Either inflate overload
 * creates the tree and hands it to bind. bind checks that both children exist before building the
 * binding, then throws, naming the first missing id, if either is absent.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentRestorePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextView restoreNoteTextView;

  /**
   * Private; bind supplies only non-null views, so both public fields are always set.
   */
  private ContentRestorePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull Button restoreButton, @NonNull TextView restoreNoteTextView) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
    this.restoreNoteTextView = restoreNoteTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRestorePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRestorePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout params, and
    // attachToParent true requires that parent, since addView is called on it.
    View root = inflater.inflate(R.layout.content_restore_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRestorePremiumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the missing view. If
    // restoreButton is found but restoreNoteTextView is not, the exception names
    // restoreNoteTextView.
    missingId: {
      id = R.id.restoreButton;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.restoreNoteTextView;
      TextView restoreNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (restoreNoteTextView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; otherwise a
      // ClassCastException is thrown after both lookups succeed.
      return new ContentRestorePremiumBinding((LinearLayout) rootView, restoreButton,
          restoreNoteTextView);
    }
    // The numeric id is converted to its package:type/entry name so the error message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

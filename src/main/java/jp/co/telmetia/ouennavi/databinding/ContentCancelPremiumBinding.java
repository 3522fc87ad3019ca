/*
 * Binds the content_cancel_premium layout: a LinearLayout root with one required text view,
 * cancelMethodTextView. inflate builds the tree and delegates to bind, which looks up that child
 * and returns the binding. When the child is missing, bind throws a NullPointerException naming
 * its id.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentCancelPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelMethodTextView;

  private ContentCancelPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelMethodTextView) {
    this.rootView = rootView;
    this.cancelMethodTextView = cancelMethodTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCancelPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCancelPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_cancel_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCancelPremiumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With only one lookup, a break here always means cancelMethodTextView is absent, and that is
    // the id the message names.
    missingId: {
      id = R.id.cancelMethodTextView;
      TextView cancelMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelMethodTextView == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the lookup, so a root of another type throws
      // ClassCastException instead of the missing-id error.
      return new ContentCancelPremiumBinding((LinearLayout) rootView, cancelMethodTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

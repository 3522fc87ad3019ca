/*
 * Binds the item_future_empty_message layout, which exposes no child views, only its
 * ConstraintLayout root. inflate builds the view and bind wraps it after a null check, so the
 * binding serves solely as a typed handle on the root.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.telmetia.ouennavi.R;

public final class ItemFutureEmptyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemFutureEmptyMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFutureEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFutureEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_future_empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFutureEmptyMessageBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check turns a null root into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, the cast is the only check on the layout: a root that is not a
    // ConstraintLayout throws ClassCastException.
    return new ItemFutureEmptyMessageBinding((ConstraintLayout) rootView);
  }
}

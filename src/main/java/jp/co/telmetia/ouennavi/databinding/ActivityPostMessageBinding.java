/*
 * Binds the post-message screen layout; inflate only produces the view tree and defers to bind.
 * bind looks up content and binds it as a ContentPostMessageBinding, takes coordinatorLayout from
 * the root by a cast, then looks up toolbar. Only content and toolbar can be missing, and either
 * one ends bind with a NullPointerException that names it.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_post_message.
 * The CoordinatorLayout root is both getRoot() and coordinatorLayout.
 */
public final class ActivityPostMessageBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ContentPostMessageBinding content;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  private ActivityPostMessageBinding(CoordinatorLayout rootView, ContentPostMessageBinding content,
      CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPostMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPostMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true the root is added below, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_post_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPostMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentPostMessageBinding binding_content = ContentPostMessageBinding.bind(content);

      // No lookup is needed because the root view is this layout itself. The cast throws
      // ClassCastException if the root is some other type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPostMessageBinding((CoordinatorLayout) rootView, binding_content,
          coordinatorLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the profile edit screen layout. bind finds content and wraps it in a
 * ContentProfileEditBinding, reuses the root for coordinatorLayout, then finds toolbar. If content
 * or toolbar is absent, bind throws a NullPointerException with that view's resource name instead
 * of returning.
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
 * Holds the views of R.layout.activity_profile_edit.
 * The CoordinatorLayout root is both getRoot() and coordinatorLayout.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ContentProfileEditBinding content;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  private ActivityProfileEditBinding(CoordinatorLayout rootView, ContentProfileEditBinding content,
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

  public static ActivityProfileEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and attaching with addView below means the returned binding always wraps
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProfileEditBinding bind(View rootView) {
    int id;
    // Example: with content present but toolbar missing, id is R.id.toolbar at the break, so the
    // message ends with that resource name.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentProfileEditBinding binding_content = ContentProfileEditBinding.bind(content);

      // Assigned by cast rather than lookup, so this view is never reported missing. A root of
      // another type throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProfileEditBinding((CoordinatorLayout) rootView, binding_content,
          coordinatorLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

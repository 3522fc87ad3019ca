/*
 * Binds the My Number card input screen: an included content section, a progress bar and a toolbar
 * under a LinearLayout. bind looks them up in that order, wraps the content include in
 * ContentInputMyNumbercardBinding, and returns the binding only when all three exist. Otherwise it
 * throws naming the first missing view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_input_my_numbercard.
 */
public final class ActivityInputMyNumbercardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentInputMyNumbercardBinding content;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  private ActivityInputMyNumbercardBinding(LinearLayout rootView,
      ContentInputMyNumbercardBinding content, ProgressBar progressBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityInputMyNumbercardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInputMyNumbercardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added by hand on request, so bind receives it either
    // way.
    View root = inflater.inflate(R.layout.activity_input_my_numbercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInputMyNumbercardBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null: with progressBar and toolbar both absent, id stays on
    // progressBar and the message names it.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentInputMyNumbercardBinding binding_content = ContentInputMyNumbercardBinding.bind(content);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException only once every child view has been found.
      return new ActivityInputMyNumbercardBinding((LinearLayout) rootView, binding_content,
          progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the premium cancellation screen: an included content section and a toolbar under a
 * LinearLayout root. inflate creates the tree and passes the root to bind, which resolves content
 * before toolbar and either returns the completed binding or throws for the first view not found.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_cancel_premium.
 */
public final class ActivityCancelPremiumBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContentCancelPremiumBinding content;

  public final Toolbar toolbar;

  private ActivityCancelPremiumBinding(LinearLayout rootView, ContentCancelPremiumBinding content,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCancelPremiumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCancelPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached with the parent's params; setting attachToParent true then
    // adds it, and doing so with a null parent throws.
    View root = inflater.inflate(R.layout.activity_cancel_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCancelPremiumBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the constructor call, so a binding is never built with a
    // null field.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentCancelPremiumBinding binding_content = ContentCancelPremiumBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCancelPremiumBinding((LinearLayout) rootView, binding_content, toolbar);
    }
    // The message carries the resource name of whichever ID the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

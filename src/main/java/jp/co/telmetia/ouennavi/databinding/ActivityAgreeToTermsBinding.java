/*
 * Binds the terms-agreement layout. inflate creates the tree and calls bind, which checks in turn
 * for the agree button and the privacy-policy and terms links. bind returns a binding only when
 * all three are present and otherwise throws naming the first one missing. Callers then attach
 * listeners through the public final fields.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.activity_agree_to_terms.
 */
public final class ActivityAgreeToTermsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button agreeButton;

  public final TextView linkButtonPrivacyPolicy;

  public final TextView linkButtonTermsAndConditions;

  private ActivityAgreeToTermsBinding(LinearLayout rootView, Button agreeButton,
      TextView linkButtonPrivacyPolicy, TextView linkButtonTermsAndConditions) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.linkButtonPrivacyPolicy = linkButtonPrivacyPolicy;
    this.linkButtonTermsAndConditions = linkButtonTermsAndConditions;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAgreeToTermsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAgreeToTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added by hand only on request, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_agree_to_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAgreeToTermsBinding bind(View rootView) {
    int id;
    // The labelled block acts as a single exit: each null check breaks out with id recording which
    // of the three views failed.
    missingId: {
      id = R.id.agreeButton;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.linkButtonPrivacyPolicy;
      TextView linkButtonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (linkButtonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.linkButtonTermsAndConditions;
      TextView linkButtonTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (linkButtonTermsAndConditions == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityAgreeToTermsBinding((LinearLayout) rootView, agreeButton,
          linkButtonPrivacyPolicy, linkButtonTermsAndConditions);
    }
    // getResourceName gives the package:type/name form of the ID, so the message says which view
    // is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the profile-not-ready dialog layout: a LinearLayout root with a cancel button and a
 * setting button. The inflate overloads inflate it and hand it to bind, which resolves both
 * buttons once and throws if either is missing, so a returned binding never holds a null field.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.dialog_ouen_counter_profile_not_ready.
 */
public final class DialogOuenCounterProfileNotReadyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button cancelBtn;

  public final Button settingBtn;

  private DialogOuenCounterProfileNotReadyBinding(LinearLayout rootView, Button cancelBtn,
      Button settingBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.settingBtn = settingBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogOuenCounterProfileNotReadyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOuenCounterProfileNotReadyBinding inflate(LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; attachToParent true adds the view afterwards
    // and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_ouen_counter_profile_not_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOuenCounterProfileNotReadyBinding bind(View rootView) {
    int id;
    // cancelBtn is looked up first, so if both buttons are missing the exception names cancelBtn's
    // resource.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      Button settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      // The root cast fails if the layout root is not a LinearLayout.
      return new DialogOuenCounterProfileNotReadyBinding((LinearLayout) rootView, cancelBtn,
          settingBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

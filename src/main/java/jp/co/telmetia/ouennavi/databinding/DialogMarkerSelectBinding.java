/*
 * Wraps the runner selection dialog layout: a LinearLayout root holding a close button and a
 * RecyclerView of runners. The inflate overloads inflate it and call bind, which finds both
 * children once and fails on the first one missing.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.dialog_marker_select.
 */
public final class DialogMarkerSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button closeBtn;

  public final RecyclerView runnerList;

  private DialogMarkerSelectBinding(LinearLayout rootView, Button closeBtn,
      RecyclerView runnerList) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.runnerList = runnerList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMarkerSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMarkerSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only gives layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_marker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMarkerSelectBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that on a break the exception names the missing view, and
    // closeBtn is checked before runnerList.
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.runnerList;
      RecyclerView runnerList = ViewBindings.findChildViewById(rootView, id);
      if (runnerList == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout.
      return new DialogMarkerSelectBinding((LinearLayout) rootView, closeBtn, runnerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

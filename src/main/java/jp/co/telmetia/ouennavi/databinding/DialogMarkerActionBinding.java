/*
 * Wraps the marker action dialog layout: a LinearLayout root with eight required children, namely
 * the cheer and record image buttons with their text labels, a close button, a retired icon, the
 * runner name and a status body text. The inflate overloads inflate it and pass it to bind, which
 * resolves every child once into a public final field, so the dialog code reaches each view
 * directly.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

/**
 * Holds the views of R.layout.dialog_marker_action.
 */
public final class DialogMarkerActionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * cheerBtn and recordBtn are ImageButtons while closeBtn is a plain Button, and the generic
   * lookup in bind assigns into these types, so a view of another type under these ids fails with
   * ClassCastException when binding.
   */
  public final ImageButton cheerBtn;

  public final TextView cheerText;

  public final Button closeBtn;

  public final ImageButton recordBtn;

  public final TextView recordText;

  public final ImageView retiredIconImageView;

  public final TextView runnerName;

  public final TextView statusBodyTextView;

  private DialogMarkerActionBinding(LinearLayout rootView, ImageButton cheerBtn,
      TextView cheerText, Button closeBtn, ImageButton recordBtn, TextView recordText,
      ImageView retiredIconImageView, TextView runnerName, TextView statusBodyTextView) {
    this.rootView = rootView;
    this.cheerBtn = cheerBtn;
    this.cheerText = cheerText;
    this.closeBtn = closeBtn;
    this.recordBtn = recordBtn;
    this.recordText = recordText;
    this.retiredIconImageView = retiredIconImageView;
    this.runnerName = runnerName;
    this.statusBodyTextView = statusBodyTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMarkerActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMarkerActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; attachToParent true
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_marker_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMarkerActionBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and the first missing child breaks out with id still naming it,
    // so the exception points at one view even when several are absent.
    missingId: {
      id = R.id.cheerBtn;
      ImageButton cheerBtn = ViewBindings.findChildViewById(rootView, id);
      if (cheerBtn == null) {
        break missingId;
      }

      id = R.id.cheerText;
      TextView cheerText = ViewBindings.findChildViewById(rootView, id);
      if (cheerText == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.recordBtn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.recordText;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.retiredIconImageView;
      ImageView retiredIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (retiredIconImageView == null) {
        break missingId;
      }

      id = R.id.runnerName;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      id = R.id.statusBodyTextView;
      TextView statusBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusBodyTextView == null) {
        break missingId;
      }

      // Only here, with all eight children found, is the root cast to LinearLayout and the binding
      // built.
      return new DialogMarkerActionBinding((LinearLayout) rootView, cheerBtn, cheerText, closeBtn,
          recordBtn, recordText, retiredIconImageView, runnerName, statusBodyTextView);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

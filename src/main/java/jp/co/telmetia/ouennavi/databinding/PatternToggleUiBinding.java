/*
 * Binds R.layout.pattern_toggle_ui, a RelativeLayout with a CheckedTextView and an ImageView, to
 * typed fields. Unlike PatternToggleUi2Binding, it exposes no alias of the root. bind looks up
 * checked_text_view before image_view, so if both are missing the error names checked_text_view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class PatternToggleUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView checkedTextView;

  @NonNull
  public final ImageView imageView;

  private PatternToggleUiBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView checkedTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternToggleUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternToggleUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; addView below then requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pattern_toggle_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternToggleUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checked_text_view;
      // findChildViewById infers its return type from this assignment, so a view with this id that
      // is not a CheckedTextView throws ClassCastException here instead of returning null.
      CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new PatternToggleUiBinding((RelativeLayout) rootView, checkedTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

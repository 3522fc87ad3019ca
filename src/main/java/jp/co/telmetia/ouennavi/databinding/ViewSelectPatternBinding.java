/*
 * Binds the view_select_pattern layout, whose top-level view is a LinearLayout, together with its
 * ToggleButton. inflate creates the view detached, adds it to the parent only when asked, and then
 * bind casts the root and finds the toggle by ID.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ViewSelectPatternBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; the layout's top-level view is also exposed under this public
   * field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ToggleButton toggleViewSize;

  private ViewSelectPatternBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull ToggleButton toggleViewSize) {
    this.rootView = rootView;
    this.root = root;
    this.toggleViewSize = toggleViewSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the XML root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new view itself rather than the parent;
    // attaching is then done by hand, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_select_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectPatternBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the bound view is not a LinearLayout this cast throws ClassCastException rather than
      // the missing-view error below.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.toggle_view_size;
      ToggleButton toggleViewSize = ViewBindings.findChildViewById(rootView, id);
      if (toggleViewSize == null) {
        break missingId;
      }

      return new ViewSelectPatternBinding((LinearLayout) rootView, root, toggleViewSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the content_empty_map layout, whose FrameLayout root is exposed both through
 * getRoot and as rootLayout, and whose child gray_layout is looked up by ID. inflate creates the
 * views and passes the root to bind. bind checks for the child, casts the root and builds the
 * instance.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ContentEmptyMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout grayLayout;

  @NonNull
  public final FrameLayout rootLayout;

  private ContentEmptyMapBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout grayLayout,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.grayLayout = grayLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEmptyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEmptyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_empty_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEmptyMapBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when no view below the root carries this ID, so a layout
    // without gray_layout fails here, with the resource name in the message.
    LinearLayout grayLayout = ViewBindings.findChildViewById(rootView, R.id.gray_layout);
    if (grayLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.gray_layout)));
    }

    // rootLayout is the same object as the root. The cast throws ClassCastException if the view
    // passed in is not a FrameLayout.
    FrameLayout rootLayout = (FrameLayout) rootView;

    return new ContentEmptyMapBinding((FrameLayout) rootView, grayLayout, rootLayout);
  }
}

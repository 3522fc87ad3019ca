/*
 * Wraps the content_live_map layout so callers get typed references to its views instead of
 * looking each one up by id. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and then hand the root to bind. bind resolves each child view once and stores it in a
 * final field. It fails fast with an exception naming the first id it cannot find, so a binding
 * that is built never holds a null view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.map.SelectPatternView;

/**
 * Instances come only from bind, because the constructor is private, and the fields never change
 * after that.
 */
public final class ContentLiveMapBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object as rootLayout, because bind passes the root view
   * for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText alarmBeforeMin;

  @NonNull
  public final LinearLayout alarmBeforeMinLayout;

  @NonNull
  public final FloatingActionButton cameraButton;

  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SelectPatternView selectPatternView;

  private ContentLiveMapBinding(@NonNull FrameLayout rootView, @NonNull EditText alarmBeforeMin,
      @NonNull LinearLayout alarmBeforeMinLayout, @NonNull FloatingActionButton cameraButton,
      @NonNull FloatingActionButton locationButton, @NonNull FrameLayout rootLayout,
      @NonNull SelectPatternView selectPatternView) {
    this.rootView = rootView;
    this.alarmBeforeMin = alarmBeforeMin;
    this.alarmBeforeMinLayout = alarmBeforeMinLayout;
    this.cameraButton = cameraButton;
    this.locationButton = locationButton;
    this.rootLayout = rootLayout;
    this.selectPatternView = selectPatternView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLiveMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLiveMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // done separately below. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.content_live_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLiveMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.alarm_before_min;
      EditText alarmBeforeMin = ViewBindings.findChildViewById(rootView, id);
      if (alarmBeforeMin == null) {
        break missingId;
      }

      id = R.id.alarm_before_min_layout;
      LinearLayout alarmBeforeMinLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmBeforeMinLayout == null) {
        break missingId;
      }

      id = R.id.camera_button;
      FloatingActionButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.location_button;
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so no lookup is done. A root that is not a
      // FrameLayout fails here with a ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.select_pattern_view;
      SelectPatternView selectPatternView = ViewBindings.findChildViewById(rootView, id);
      if (selectPatternView == null) {
        break missingId;
      }

      return new ContentLiveMapBinding((FrameLayout) rootView, alarmBeforeMin, alarmBeforeMinLayout,
          cameraButton, locationButton, rootLayout, selectPatternView);
    }
    // getResourceName turns the numeric id into its full name. For example, a missing
    // camera_button gives a message ending in ":id/camera_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

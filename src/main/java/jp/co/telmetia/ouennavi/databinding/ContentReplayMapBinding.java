/*
 * Wraps the content_replay_map layout, exposing its replay controls, time labels and pattern view
 * as typed final fields. inflate inflates the layout and may attach it to a parent before passing
 * the root to bind. bind looks up every child by id in a fixed order and stops at the first one
 * that is absent. It then throws a NullPointerException carrying that id's resource name, so no
 * partly filled binding is ever returned. When all views are found, the private constructor stores
 * them, and they stay fixed for the life of the binding.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.map.SelectPatternView;

/**
 * A binding stays tied to the one view tree it was built from, because every field is final and
 * set only in the constructor.
 */
public final class ContentReplayMapBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout, because bind passes the root view for both parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * fastForwardButton, playPauseButton and rewindButton are ToggleButtons, so each holds its own
   * checked state, while stopButton is a plain ImageButton.
   */
  @NonNull
  public final ToggleButton fastForwardButton;

  @NonNull
  public final LinearLayout layoutReplayControl;

  @NonNull
  public final ToggleButton playPauseButton;

  @NonNull
  public final RelativeLayout replayControl;

  @NonNull
  public final TextView replayDayText;

  @NonNull
  public final TextView replayTimeText;

  @NonNull
  public final ToggleButton rewindButton;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SelectPatternView selectPatternView;

  @NonNull
  public final ImageButton stopButton;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timesText;

  /**
   * The parameter order must match the call at the end of bind. Several parameters share a type
   * (three ToggleButtons, three TextViews, two LinearLayouts), so a swapped argument would still
   * compile but would bind the wrong view to a field.
   */
  private ContentReplayMapBinding(@NonNull FrameLayout rootView,
      @NonNull ToggleButton fastForwardButton, @NonNull LinearLayout layoutReplayControl,
      @NonNull ToggleButton playPauseButton, @NonNull RelativeLayout replayControl,
      @NonNull TextView replayDayText, @NonNull TextView replayTimeText,
      @NonNull ToggleButton rewindButton, @NonNull FrameLayout rootLayout,
      @NonNull SelectPatternView selectPatternView, @NonNull ImageButton stopButton,
      @NonNull LinearLayout timeLayout, @NonNull TextView timesText) {
    this.rootView = rootView;
    this.fastForwardButton = fastForwardButton;
    this.layoutReplayControl = layoutReplayControl;
    this.playPauseButton = playPauseButton;
    this.replayControl = replayControl;
    this.replayDayText = replayDayText;
    this.replayTimeText = replayTimeText;
    this.rewindButton = rewindButton;
    this.rootLayout = rootLayout;
    this.selectPatternView = selectPatternView;
    this.stopButton = stopButton;
    this.timeLayout = timeLayout;
    this.timesText = timesText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReplayMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReplayMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.content_replay_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReplayMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    // Views are checked in the order of the statements below. When several ids are absent, the
    // error names the first one. For example, with both replayDayText and timesText missing, the
    // message reports replayDayText.
    missingId: {
      id = R.id.fastForwardButton;
      ToggleButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.layout_replay_control;
      LinearLayout layoutReplayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplayControl == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ToggleButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.replayControl;
      RelativeLayout replayControl = ViewBindings.findChildViewById(rootView, id);
      if (replayControl == null) {
        break missingId;
      }

      id = R.id.replayDayText;
      TextView replayDayText = ViewBindings.findChildViewById(rootView, id);
      if (replayDayText == null) {
        break missingId;
      }

      id = R.id.replayTimeText;
      TextView replayTimeText = ViewBindings.findChildViewById(rootView, id);
      if (replayTimeText == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      ToggleButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // No lookup is needed, because the root is rootLayout. A root of any other type fails here
      // with a ClassCastException before the remaining views are checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.select_pattern_view;
      SelectPatternView selectPatternView = ViewBindings.findChildViewById(rootView, id);
      if (selectPatternView == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timesText;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }

      return new ContentReplayMapBinding((FrameLayout) rootView, fastForwardButton,
          layoutReplayControl, playPauseButton, replayControl, replayDayText, replayTimeText,
          rewindButton, rootLayout, selectPatternView, stopButton, timeLayout, timesText);
    }
    // id still holds the value from the failed lookup. getResourceName expands it to its full
    // name, so a missing stopButton gives a message ending in ":id/stopButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the replay map screen's views (map view, info window, banner, replay
 * controls, heatmap settings panel and side buttons) so callers reach them without repeated id
 * lookups. The flow is one way: an inflate overload builds the view tree from the
 * content_mapbox_replay layout and hands the root to bind. bind walks a fixed list of ids, stops
 * at the first id that finds no view, and otherwise passes every found view to the private
 * constructor. Once built, the instance only exposes final fields and getRoot, so it holds no
 * state that changes.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.view.BannerView;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.InfoWindow;

/**
 * Each public field is set exactly once in the constructor and is non-null, because bind refuses
 * to build an instance when any required view is absent; callers can therefore use the fields
 * without null checks.
 */
public final class ContentMapboxReplayBinding implements ViewBinding {
  /**
   * Points to the same object as replayContentConstraintLayout: bind passes the one cast root view
   * for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button athleteListButton;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FrameLayout bannerViewFrame;

  @NonNull
  public final ConstraintLayout bottomBannerContainer;

  @NonNull
  public final ConstraintLayout bottomButtonContainer;

  @NonNull
  public final LinearLayout fabContainer;

  @NonNull
  public final ToggleButton fastForwardButton;

  @NonNull
  public final ImageButton fitCourseButton;

  @NonNull
  public final LinearLayout heatmapSettingAthleteFrame;

  @NonNull
  public final ToggleButton heatmapSettingAthleteToggleButton;

  @NonNull
  public final ImageButton heatmapSettingButton;

  @NonNull
  public final FrameLayout heatmapSettingButtonFrame;

  @NonNull
  public final Button heatmapSettingCloseButton;

  @NonNull
  public final FrameLayout heatmapSettingDivider;

  @NonNull
  public final LinearLayout heatmapSettingFrame;

  @NonNull
  public final LinearLayout heatmapSettingUserFrame;

  @NonNull
  public final ToggleButton heatmapSettingUserToggleButton;

  /**
   * Custom view from the replay map module; like the other fields, it must appear under the root
   * with its id, or bind throws.
   */
  @NonNull
  public final InfoWindow infoWindow;

  @NonNull
  public final LinearLayout layoutReplayControl;

  @NonNull
  public final Button leaderboardButton;

  @NonNull
  public final ConstraintLayout leftContentContainer;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * The map view sits in the layout with the other views, so the screen that owns this instance
   * still drives its lifecycle; holding the reference here does not do so.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final FrameLayout ouenCounterButtonFrame;

  @NonNull
  public final ImageButton patternSelectButton;

  @NonNull
  public final ToggleButton playPauseButton;

  @NonNull
  public final Button recordListButton;

  /**
   * Unlike the other fields, this is not found by id: it is the root itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout replayContentConstraintLayout;

  @NonNull
  public final RelativeLayout replayControl;

  @NonNull
  public final TextView replayDayText;

  @NonNull
  public final TextView replayTimeText;

  @NonNull
  public final ToggleButton rewindButton;

  @NonNull
  public final ConstraintLayout rightContentContainer;

  @NonNull
  public final ImageButton stopButton;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timesText;

  /**
   * Private, so instances come only from bind, which checks every view first; the constructor just
   * copies its 38 arguments into fields.
   */
  private ContentMapboxReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button athleteListButton, @NonNull BannerView bannerView,
      @NonNull FrameLayout bannerViewFrame, @NonNull ConstraintLayout bottomBannerContainer,
      @NonNull ConstraintLayout bottomButtonContainer, @NonNull LinearLayout fabContainer,
      @NonNull ToggleButton fastForwardButton, @NonNull ImageButton fitCourseButton,
      @NonNull LinearLayout heatmapSettingAthleteFrame,
      @NonNull ToggleButton heatmapSettingAthleteToggleButton,
      @NonNull ImageButton heatmapSettingButton, @NonNull FrameLayout heatmapSettingButtonFrame,
      @NonNull Button heatmapSettingCloseButton, @NonNull FrameLayout heatmapSettingDivider,
      @NonNull LinearLayout heatmapSettingFrame, @NonNull LinearLayout heatmapSettingUserFrame,
      @NonNull ToggleButton heatmapSettingUserToggleButton, @NonNull InfoWindow infoWindow,
      @NonNull LinearLayout layoutReplayControl, @NonNull Button leaderboardButton,
      @NonNull ConstraintLayout leftContentContainer, @NonNull FrameLayout mapContainer,
      @NonNull MapView mapview, @NonNull Button messageButton,
      @NonNull FrameLayout ouenCounterButtonFrame, @NonNull ImageButton patternSelectButton,
      @NonNull ToggleButton playPauseButton, @NonNull Button recordListButton,
      @NonNull ConstraintLayout replayContentConstraintLayout, @NonNull RelativeLayout replayControl,
      @NonNull TextView replayDayText, @NonNull TextView replayTimeText,
      @NonNull ToggleButton rewindButton, @NonNull ConstraintLayout rightContentContainer,
      @NonNull ImageButton stopButton, @NonNull LinearLayout timeLayout,
      @NonNull TextView timesText) {
    this.rootView = rootView;
    this.athleteListButton = athleteListButton;
    this.bannerView = bannerView;
    this.bannerViewFrame = bannerViewFrame;
    this.bottomBannerContainer = bottomBannerContainer;
    this.bottomButtonContainer = bottomButtonContainer;
    this.fabContainer = fabContainer;
    this.fastForwardButton = fastForwardButton;
    this.fitCourseButton = fitCourseButton;
    this.heatmapSettingAthleteFrame = heatmapSettingAthleteFrame;
    this.heatmapSettingAthleteToggleButton = heatmapSettingAthleteToggleButton;
    this.heatmapSettingButton = heatmapSettingButton;
    this.heatmapSettingButtonFrame = heatmapSettingButtonFrame;
    this.heatmapSettingCloseButton = heatmapSettingCloseButton;
    this.heatmapSettingDivider = heatmapSettingDivider;
    this.heatmapSettingFrame = heatmapSettingFrame;
    this.heatmapSettingUserFrame = heatmapSettingUserFrame;
    this.heatmapSettingUserToggleButton = heatmapSettingUserToggleButton;
    this.infoWindow = infoWindow;
    this.layoutReplayControl = layoutReplayControl;
    this.leaderboardButton = leaderboardButton;
    this.leftContentContainer = leftContentContainer;
    this.mapContainer = mapContainer;
    this.mapview = mapview;
    this.messageButton = messageButton;
    this.ouenCounterButtonFrame = ouenCounterButtonFrame;
    this.patternSelectButton = patternSelectButton;
    this.playPauseButton = playPauseButton;
    this.recordListButton = recordListButton;
    this.replayContentConstraintLayout = replayContentConstraintLayout;
    this.replayControl = replayControl;
    this.replayDayText = replayDayText;
    this.replayTimeText = replayTimeText;
    this.rewindButton = rewindButton;
    this.rightContentContainer = rightContentContainer;
    this.stopButton = stopButton;
    this.timeLayout = timeLayout;
    this.timesText = timesText;
  }

  /**
   * Satisfies ViewBinding by returning the root as its concrete ConstraintLayout type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout parameters are not resolved against any container, so a
   * caller who adds the root later must give it suitable parameters.
   */
  @NonNull
  public static ContentMapboxReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * directly to add the root.
   */
  @NonNull
  public static ContentMapboxReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's root gets layout parameters for that parent type, but
    // attachment is forced off here; this way inflate returns the layout's own root and not the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.content_mapbox_replay, parent, false);
    if (attachToParent) {
      // Attaching only after inflation gives the same tree as inflating with attachment on, while
      // keeping root as the value handed to bind.
      parent.addView(root);
    }
    // bind both validates and wraps the tree; if a required view is missing, the exception
    // propagates out of inflate, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of the content_mapbox_replay layout, or any tree holding all
   * 36 looked-up ids under a ConstraintLayout root. It returns a new instance on success and
   * throws NullPointerException for the first missing id in lookup order.
   */
  @NonNull
  public static ContentMapboxReplayBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup tried, so after a break it names exactly the view
    // that was not found.
    int id;
    // The labeled block turns each failed lookup into one jump to the error code after the block;
    // reaching the return at its end means every lookup succeeded.
    missingId: {
      id = R.id.athlete_list_button;
      // The result type comes from the local variable, so a view with the right id but the wrong
      // class fails with ClassCastException, not the missing-id path.
      Button athleteListButton = ViewBindings.findChildViewById(rootView, id);
      if (athleteListButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      // Each remaining lookup follows the same pattern; the order is fixed, so when several views
      // are missing, only the first in this order is reported.
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bannerViewFrame;
      FrameLayout bannerViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewFrame == null) {
        break missingId;
      }

      id = R.id.bottomBannerContainer;
      ConstraintLayout bottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.bottomButtonContainer;
      ConstraintLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.fabContainer;
      LinearLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fastForwardButton;
      ToggleButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fitCourseButton;
      ImageButton fitCourseButton = ViewBindings.findChildViewById(rootView, id);
      if (fitCourseButton == null) {
        break missingId;
      }

      id = R.id.heatmapSettingAthleteFrame;
      LinearLayout heatmapSettingAthleteFrame = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingAthleteFrame == null) {
        break missingId;
      }

      id = R.id.heatmapSettingAthleteToggleButton;
      ToggleButton heatmapSettingAthleteToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingAthleteToggleButton == null) {
        break missingId;
      }

      id = R.id.heatmapSettingButton;
      ImageButton heatmapSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingButton == null) {
        break missingId;
      }

      id = R.id.heatmapSettingButtonFrame;
      FrameLayout heatmapSettingButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingButtonFrame == null) {
        break missingId;
      }

      id = R.id.heatmapSettingCloseButton;
      Button heatmapSettingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingCloseButton == null) {
        break missingId;
      }

      id = R.id.heatmapSettingDivider;
      FrameLayout heatmapSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingDivider == null) {
        break missingId;
      }

      id = R.id.heatmapSettingFrame;
      LinearLayout heatmapSettingFrame = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingFrame == null) {
        break missingId;
      }

      id = R.id.heatmapSettingUserFrame;
      LinearLayout heatmapSettingUserFrame = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingUserFrame == null) {
        break missingId;
      }

      id = R.id.heatmapSettingUserToggleButton;
      ToggleButton heatmapSettingUserToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (heatmapSettingUserToggleButton == null) {
        break missingId;
      }

      id = R.id.infoWindow;
      InfoWindow infoWindow = ViewBindings.findChildViewById(rootView, id);
      if (infoWindow == null) {
        break missingId;
      }

      id = R.id.layout_replay_control;
      LinearLayout layoutReplayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplayControl == null) {
        break missingId;
      }

      id = R.id.leaderboard_button;
      Button leaderboardButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardButton == null) {
        break missingId;
      }

      id = R.id.leftContentContainer;
      ConstraintLayout leftContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContentContainer == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      // The map view is found like any other child; bind itself does not configure it or start its
      // lifecycle.
      if (mapview == null) {
        break missingId;
      }

      id = R.id.message_button;
      Button messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.ouenCounterButtonFrame;
      FrameLayout ouenCounterButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (ouenCounterButtonFrame == null) {
        break missingId;
      }

      id = R.id.patternSelectButton;
      ImageButton patternSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (patternSelectButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ToggleButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.record_list_button;
      Button recordListButton = ViewBindings.findChildViewById(rootView, id);
      if (recordListButton == null) {
        break missingId;
      }

      // Not an id lookup, so it cannot take the missing-id path; if rootView is not a
      // ConstraintLayout this cast throws ClassCastException, but only after the 28 lookups above
      // have succeeded.
      ConstraintLayout replayContentConstraintLayout = (ConstraintLayout) rootView;

      // Lookups continue after the root cast; for example, a tree lacking only replayControl
      // passes the cast and then breaks here with id set to R.id.replayControl.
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

      id = R.id.rightContentContainer;
      ConstraintLayout rightContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContentContainer == null) {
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

      // Reached only when all 36 lookups returned non-null views. rootView is cast again for the
      // first argument and also passed as the replayContentConstraintLayout variable, so both
      // constructor slots get the same object.
      return new ContentMapboxReplayBinding((ConstraintLayout) rootView, athleteListButton,
          bannerView, bannerViewFrame, bottomBannerContainer, bottomButtonContainer, fabContainer,
          fastForwardButton, fitCourseButton, heatmapSettingAthleteFrame,
          heatmapSettingAthleteToggleButton, heatmapSettingButton, heatmapSettingButtonFrame,
          heatmapSettingCloseButton, heatmapSettingDivider, heatmapSettingFrame,
          heatmapSettingUserFrame, heatmapSettingUserToggleButton, infoWindow, layoutReplayControl,
          leaderboardButton, leftContentContainer, mapContainer, mapview, messageButton,
          ouenCounterButtonFrame, patternSelectButton, playPauseButton, recordListButton,
          replayContentConstraintLayout, replayControl, replayDayText, replayTimeText, rewindButton,
          rightContentContainer, stopButton, timeLayout, timesText);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the view by id, for example the stopButton id when that lookup
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps the rule that no instance ever has a null field; the message
    // combines the fixed prefix with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

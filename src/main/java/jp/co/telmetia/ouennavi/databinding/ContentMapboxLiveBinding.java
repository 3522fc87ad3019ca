/*
 * Binds the content_mapbox_live layout: it takes an inflated root, looks up thirty child views by
 * resource ID and exposes them, with the root, as final fields. Both inflate overloads inflate
 * detached, optionally add the root to the parent, and then hand it to bind, so every entry point
 * goes through the same checks. bind resolves views one by one in a fixed order, casts the root
 * itself to ConstraintLayout for liveContentConstraintLayout, and either returns a fully populated
 * binding or throws NullPointerException naming the first ID it could not find. No field is
 * reassigned after construction, so the binding keeps references to these views for as long as it
 * is held.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class ContentMapboxLiveBinding implements ViewBinding {
  /**
   * Layout root, also stored as liveContentConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText alarmBeforeMin;

  @NonNull
  public final LinearLayout alarmBeforeMinLayout;

  /**
   * Typed as a plain Button here, whereas ContentMapboxEmptyMapBinding binds the same
   * athlete_list_button ID, and likewise leaderboard_button, message_button and
   * record_list_button, as FloatingActionButton, so code shared by both bindings can only use
   * these views through View.
   */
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
  public final ImageButton drumButton;

  @NonNull
  public final ConstraintLayout drumButtonContainer;

  @NonNull
  public final LinearLayout fabContainer;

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
  public final LinearLayout heatmapSettingFrame;

  @NonNull
  public final LinearLayout heatmapSettingUserFrame;

  @NonNull
  public final ToggleButton heatmapSettingUserToggleButton;

  /**
   * A custom view type from the replay_map view package; bind requires it under R.id.infoWindow
   * exactly like the platform widgets.
   */
  @NonNull
  public final InfoWindow infoWindow;

  @NonNull
  public final Button leaderboardButton;

  @NonNull
  public final ConstraintLayout leftContentContainer;

  /**
   * Refers to the root view itself rather than a child, so it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout liveContentConstraintLayout;

  @NonNull
  public final ImageButton locationButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final FrameLayout ouenCounterButtonFrame;

  @NonNull
  public final ImageButton patternSelectButton;

  @NonNull
  public final Button recordListButton;

  @NonNull
  public final ConstraintLayout rightContentContainer;

  /**
   * Stores the views exactly as passed and checks nothing; bind has already rejected any missing
   * view before calling it.
   */
  private ContentMapboxLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText alarmBeforeMin, @NonNull LinearLayout alarmBeforeMinLayout,
      @NonNull Button athleteListButton, @NonNull BannerView bannerView,
      @NonNull FrameLayout bannerViewFrame, @NonNull ConstraintLayout bottomBannerContainer,
      @NonNull ConstraintLayout bottomButtonContainer, @NonNull ImageButton drumButton,
      @NonNull ConstraintLayout drumButtonContainer, @NonNull LinearLayout fabContainer,
      @NonNull ImageButton fitCourseButton, @NonNull LinearLayout heatmapSettingAthleteFrame,
      @NonNull ToggleButton heatmapSettingAthleteToggleButton,
      @NonNull ImageButton heatmapSettingButton, @NonNull FrameLayout heatmapSettingButtonFrame,
      @NonNull Button heatmapSettingCloseButton, @NonNull LinearLayout heatmapSettingFrame,
      @NonNull LinearLayout heatmapSettingUserFrame,
      @NonNull ToggleButton heatmapSettingUserToggleButton, @NonNull InfoWindow infoWindow,
      @NonNull Button leaderboardButton, @NonNull ConstraintLayout leftContentContainer,
      @NonNull ConstraintLayout liveContentConstraintLayout, @NonNull ImageButton locationButton,
      @NonNull FrameLayout mapContainer, @NonNull MapView mapview, @NonNull Button messageButton,
      @NonNull FrameLayout ouenCounterButtonFrame, @NonNull ImageButton patternSelectButton,
      @NonNull Button recordListButton, @NonNull ConstraintLayout rightContentContainer) {
    this.rootView = rootView;
    this.alarmBeforeMin = alarmBeforeMin;
    this.alarmBeforeMinLayout = alarmBeforeMinLayout;
    this.athleteListButton = athleteListButton;
    this.bannerView = bannerView;
    this.bannerViewFrame = bannerViewFrame;
    this.bottomBannerContainer = bottomBannerContainer;
    this.bottomButtonContainer = bottomButtonContainer;
    this.drumButton = drumButton;
    this.drumButtonContainer = drumButtonContainer;
    this.fabContainer = fabContainer;
    this.fitCourseButton = fitCourseButton;
    this.heatmapSettingAthleteFrame = heatmapSettingAthleteFrame;
    this.heatmapSettingAthleteToggleButton = heatmapSettingAthleteToggleButton;
    this.heatmapSettingButton = heatmapSettingButton;
    this.heatmapSettingButtonFrame = heatmapSettingButtonFrame;
    this.heatmapSettingCloseButton = heatmapSettingCloseButton;
    this.heatmapSettingFrame = heatmapSettingFrame;
    this.heatmapSettingUserFrame = heatmapSettingUserFrame;
    this.heatmapSettingUserToggleButton = heatmapSettingUserToggleButton;
    this.infoWindow = infoWindow;
    this.leaderboardButton = leaderboardButton;
    this.leftContentContainer = leftContentContainer;
    this.liveContentConstraintLayout = liveContentConstraintLayout;
    this.locationButton = locationButton;
    this.mapContainer = mapContainer;
    this.mapview = mapview;
    this.messageButton = messageButton;
    this.ouenCounterButtonFrame = ouenCounterButtonFrame;
    this.patternSelectButton = patternSelectButton;
    this.recordListButton = recordListButton;
    this.rightContentContainer = rightContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMapboxLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the tree comes back detached, and the root's layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMapboxLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case and parent only supplies matching layout parameters;
    // attachToParent true with a null parent therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.content_mapbox_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout that lacks a required view throws here
    // instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ContentMapboxLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirty lookups run in field order, each writing id before searching; a break jumps past the
    // return with id naming the first absent view.
    missingId: {
      id = R.id.alarm_before_min;
      // The generic lookup is assigned to an EditText local, so a view with this ID of another
      // type throws ClassCastException here rather than being reported as missing.
      EditText alarmBeforeMin = ViewBindings.findChildViewById(rootView, id);
      if (alarmBeforeMin == null) {
        break missingId;
      }

      id = R.id.alarm_before_min_layout;
      LinearLayout alarmBeforeMinLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmBeforeMinLayout == null) {
        break missingId;
      }

      id = R.id.athlete_list_button;
      Button athleteListButton = ViewBindings.findChildViewById(rootView, id);
      if (athleteListButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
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

      // Example: with the seven earlier views present and this one absent, the break leaves id at
      // R.id.drumButton, and no view after it in the order is checked.
      id = R.id.drumButton;
      ImageButton drumButton = ViewBindings.findChildViewById(rootView, id);
      if (drumButton == null) {
        break missingId;
      }

      id = R.id.drumButtonContainer;
      ConstraintLayout drumButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (drumButtonContainer == null) {
        break missingId;
      }

      id = R.id.fabContainer;
      LinearLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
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

      // Each lookup searches from the root, not from inside heatmapSettingAthleteFrame, so bind
      // succeeds wherever the toggle sits under the root.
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

      // The root itself becomes liveContentConstraintLayout and id keeps the previous ID; a root
      // that is not a ConstraintLayout throws ClassCastException here, before locationButton and
      // the later views are checked.
      ConstraintLayout liveContentConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.locationButton;
      ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapview;
      // The MapView is found like any other child; bind does not start or configure it, so its
      // lifecycle is left to whoever uses the binding.
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.record_list_button;
      Button recordListButton = ViewBindings.findChildViewById(rootView, id);
      if (recordListButton == null) {
        break missingId;
      }

      id = R.id.rightContentContainer;
      ConstraintLayout rightContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContentContainer == null) {
        break missingId;
      }

      // Arguments are positional and several neighbours share a type, such as
      // bottomBannerContainer and bottomButtonContainer or the two heatmap toggle buttons, so
      // reordering them here would still compile and silently swap fields.
      return new ContentMapboxLiveBinding((ConstraintLayout) rootView, alarmBeforeMin,
          alarmBeforeMinLayout, athleteListButton, bannerView, bannerViewFrame,
          bottomBannerContainer, bottomButtonContainer, drumButton, drumButtonContainer, fabContainer,
          fitCourseButton, heatmapSettingAthleteFrame, heatmapSettingAthleteToggleButton,
          heatmapSettingButton, heatmapSettingButtonFrame, heatmapSettingCloseButton,
          heatmapSettingFrame, heatmapSettingUserFrame, heatmapSettingUserToggleButton, infoWindow,
          leaderboardButton, leftContentContainer, liveContentConstraintLayout, locationButton,
          mapContainer, mapview, messageButton, ouenCounterButtonFrame, patternSelectButton,
          recordListButton, rightContentContainer);
    }
    // getResourceName yields the full "package:type/name" form, for example
    // "jp.co.telmetia.ouennavi:id/mapview", so the message identifies the layout ID that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that can tolerate a missing view have to catch this NullPointerException; no binding
    // object is created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

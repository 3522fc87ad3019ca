/*
 * Binds the content_mapbox_empty_map layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up nine child views by resource ID and casts the root itself
 * to ConstraintLayout. It either returns a binding with every field set or throws before
 * constructing one, so a ContentMapboxEmptyMapBinding never holds a null view. All fields are
 * final and assigned once in the private constructor, which only bind calls.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.view.BannerView;

public final class ContentMapboxEmptyMapBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton athleteListButton;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FrameLayout bannerViewFrame;

  @NonNull
  public final ConstraintLayout bottomContentContainer;

  @NonNull
  public final LinearLayout fabContainer;

  @NonNull
  public final FloatingActionButton leaderboardButton;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final FloatingActionButton messageButton;

  @NonNull
  public final FloatingActionButton recordListButton;

  /**
   * Not found by ID: bind stores the root view itself here, so this is the same instance as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ContentMapboxEmptyMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton athleteListButton, @NonNull BannerView bannerView,
      @NonNull FrameLayout bannerViewFrame, @NonNull ConstraintLayout bottomContentContainer,
      @NonNull LinearLayout fabContainer, @NonNull FloatingActionButton leaderboardButton,
      @NonNull MapView mapview, @NonNull FloatingActionButton messageButton,
      @NonNull FloatingActionButton recordListButton, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.athleteListButton = athleteListButton;
    this.bannerView = bannerView;
    this.bannerViewFrame = bannerViewFrame;
    this.bottomContentContainer = bottomContentContainer;
    this.fabContainer = fabContainer;
    this.leaderboardButton = leaderboardButton;
    this.mapview = mapview;
    this.messageButton = messageButton;
    this.recordListButton = recordListButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMapboxEmptyMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters for, and
    // the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMapboxEmptyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout parameters
    // and addView below does the attaching; parent must therefore be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_mapbox_empty_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMapboxEmptyMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so after a break id names the first view, in this
    // order, that was not found, and the views found earlier are discarded.
    missingId: {
      id = R.id.athlete_list_button;
      // The generic result is assigned to a typed local, so a view with this ID that is not a
      // FloatingActionButton throws ClassCastException instead of taking the missing-ID path.
      FloatingActionButton athleteListButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.bottomContentContainer;
      ConstraintLayout bottomContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentContainer == null) {
        break missingId;
      }

      id = R.id.fabContainer;
      LinearLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.leaderboard_button;
      FloatingActionButton leaderboardButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardButton == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.message_button;
      FloatingActionButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.record_list_button;
      FloatingActionButton recordListButton = ViewBindings.findChildViewById(rootView, id);
      if (recordListButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is not updated; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ContentMapboxEmptyMapBinding((ConstraintLayout) rootView, athleteListButton,
          bannerView, bannerViewFrame, bottomContentContainer, fabContainer, leaderboardButton,
          mapview, messageButton, recordListButton, rootLayout);
    }
    // Reached only through a break; for example, if every view up to bottomContentContainer is
    // found but fabContainer is not, id still holds R.id.fabContainer and the message ends with a
    // name such as ":id/fabContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

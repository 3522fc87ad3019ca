/*
 * Wraps the marker_runner layout: a FrameLayout root containing four Guideline views, two image
 * views and a text view. inflate creates the tree and passes its root to bind, which resolves the
 * seven children in a fixed order and returns the binding only when all are present. The guides
 * are exposed as fields next to the visible views, so callers can reach every one of them through
 * one object.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class MarkerRunnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline balloonBottomGuide;

  @NonNull
  public final Guideline balloonLeftGuide;

  @NonNull
  public final Guideline balloonRightGuide;

  @NonNull
  public final Guideline balloonTopGuide;

  @NonNull
  public final ImageView retiredIconImageView;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final ImageView runnerPoint;

  private MarkerRunnerBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline balloonBottomGuide, @NonNull Guideline balloonLeftGuide,
      @NonNull Guideline balloonRightGuide, @NonNull Guideline balloonTopGuide,
      @NonNull ImageView retiredIconImageView, @NonNull TextView runnerName,
      @NonNull ImageView runnerPoint) {
    this.rootView = rootView;
    this.balloonBottomGuide = balloonBottomGuide;
    this.balloonLeftGuide = balloonLeftGuide;
    this.balloonRightGuide = balloonRightGuide;
    this.balloonTopGuide = balloonTopGuide;
    this.retiredIconImageView = retiredIconImageView;
    this.runnerName = runnerName;
    this.runnerPoint = runnerPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerRunnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerRunnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root; the parent is only used for layout
    // params.
    View root = inflater.inflate(R.layout.marker_runner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerRunnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run bottom, left, right and top guides first, then the icon, name and point views;
    // the first absent one ends the block, so if both runnerName and runnerPoint were absent, only
    // runnerName would be reported.
    missingId: {
      id = R.id.balloonBottomGuide;
      // findChildViewById searches the whole subtree, so these guides need not be direct children
      // of the FrameLayout.
      Guideline balloonBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (balloonBottomGuide == null) {
        break missingId;
      }

      id = R.id.balloonLeftGuide;
      Guideline balloonLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (balloonLeftGuide == null) {
        break missingId;
      }

      id = R.id.balloonRightGuide;
      Guideline balloonRightGuide = ViewBindings.findChildViewById(rootView, id);
      if (balloonRightGuide == null) {
        break missingId;
      }

      id = R.id.balloonTopGuide;
      Guideline balloonTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (balloonTopGuide == null) {
        break missingId;
      }

      // Resolved like the rest; the binding holds no visibility state for this view.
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

      // Shares its ID with the point view of the cluster and traced marker layouts, so one R.id
      // value is resolved against different layouts.
      id = R.id.runnerPoint;
      ImageView runnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (runnerPoint == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; reordering two of the same type,
      // such as two Guidelines or two ImageViews, would still compile but swap the fields.
      return new MarkerRunnerBinding((FrameLayout) rootView, balloonBottomGuide, balloonLeftGuide,
          balloonRightGuide, balloonTopGuide, retiredIconImageView, runnerName, runnerPoint);
    }
    // Only reached through a break, when id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

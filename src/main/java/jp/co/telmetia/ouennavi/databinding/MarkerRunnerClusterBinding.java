/*
 * Binds the marker_runner_cluster layout: a FrameLayout root with a text view held in clusterName
 * and an image view held in runnerPoint. inflate builds the tree and hands its root to bind, which
 * finds both children in turn and either returns the binding or throws a NullPointerException
 * naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class MarkerRunnerClusterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clusterName;

  @NonNull
  public final ImageView runnerPoint;

  private MarkerRunnerClusterBinding(@NonNull FrameLayout rootView, @NonNull TextView clusterName,
      @NonNull ImageView runnerPoint) {
    this.rootView = rootView;
    this.clusterName = clusterName;
    this.runnerPoint = runnerPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerRunnerClusterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerRunnerClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the value passed to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.marker_runner_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerRunnerClusterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The text view is checked first, so if both children are absent the message names
    // clusterName.
    missingId: {
      id = R.id.clusterName;
      TextView clusterName = ViewBindings.findChildViewById(rootView, id);
      if (clusterName == null) {
        break missingId;
      }

      id = R.id.runnerPoint;
      ImageView runnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (runnerPoint == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MarkerRunnerClusterBinding((FrameLayout) rootView, clusterName, runnerPoint);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

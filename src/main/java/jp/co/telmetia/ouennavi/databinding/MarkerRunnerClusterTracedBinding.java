/*
 * Binds the marker_runner_cluster_traced layout, whose FrameLayout root holds the same two
 * children as the cluster marker: a text view held in clusterName and an image view held in
 * runnerPoint. The inflate overloads create the tree and pass its root to bind, which resolves
 * both views in order and throws a NullPointerException naming the first absent one.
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

public final class MarkerRunnerClusterTracedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clusterName;

  @NonNull
  public final ImageView runnerPoint;

  private MarkerRunnerClusterTracedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clusterName, @NonNull ImageView runnerPoint) {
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
  public static MarkerRunnerClusterTracedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerRunnerClusterTracedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always works on this layout's root.
    View root = inflater.inflate(R.layout.marker_runner_cluster_traced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerRunnerClusterTracedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id naming the view just searched.
    missingId: {
      id = R.id.clusterName;
      TextView clusterName = ViewBindings.findChildViewById(rootView, id);
      if (clusterName == null) {
        break missingId;
      }

      // Looked up second, so it is reported only when clusterName was found.
      id = R.id.runnerPoint;
      ImageView runnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (runnerPoint == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; only after both lookups succeed is a binding
      // created.
      return new MarkerRunnerClusterTracedBinding((FrameLayout) rootView, clusterName,
          runnerPoint);
    }
    // The resource name makes the exception identify the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the marker_runner_traced layout: a FrameLayout root with a text view held in runnerName
 * and an image view held in runnerPoint. inflate builds the tree and passes its root to bind,
 * which finds both children by ID, and the binding is created only if both are found; otherwise a
 * NullPointerException names the first absent one.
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

public final class MarkerRunnerTracedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final ImageView runnerPoint;

  private MarkerRunnerTracedBinding(@NonNull FrameLayout rootView, @NonNull TextView runnerName,
      @NonNull ImageView runnerPoint) {
    this.rootView = rootView;
    this.runnerName = runnerName;
    this.runnerPoint = runnerPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerRunnerTracedBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerRunnerTracedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if requested, follows so the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.marker_runner_traced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerRunnerTracedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The text view is checked first, so it is the one reported when both are absent.
    missingId: {
      id = R.id.runnerName;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      id = R.id.runnerPoint;
      ImageView runnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (runnerPoint == null) {
        break missingId;
      }

      // Requires a FrameLayout root, or the cast throws ClassCastException.
      return new MarkerRunnerTracedBinding((FrameLayout) rootView, runnerName, runnerPoint);
    }
    // Reached only after a failed lookup, with id set to that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

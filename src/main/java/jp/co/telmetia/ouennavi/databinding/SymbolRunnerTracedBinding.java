/*
 * Binds the symbol_runner_traced layout to the typed fields runnerName and runnerPoint under a
 * FrameLayout root. The inflate overloads inflate the layout and send its root to bind. bind
 * requires both ids, checked in that order, and throws a NullPointerException naming the first
 * absent one. The field names and ids match the symbol_runner binding, but the two are separate
 * types tied to different layouts.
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

public final class SymbolRunnerTracedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final ImageView runnerPoint;

  private SymbolRunnerTracedBinding(@NonNull FrameLayout rootView, @NonNull TextView runnerName,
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
  public static SymbolRunnerTracedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolRunnerTracedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. Attaching is done
    // below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.symbol_runner_traced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolRunnerTracedBinding bind(@NonNull View rootView) {
    int id;
    // If runnerName is missing, the break happens with id still set to R.id.runnerName, and
    // runnerPoint is never looked up.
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

      // Reached only when both views exist. The cast throws ClassCastException if the root is not
      // a FrameLayout.
      return new SymbolRunnerTracedBinding((FrameLayout) rootView, runnerName, runnerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the symbol_runner layout, a FrameLayout root holding a TextView runnerName and an
 * ImageView runnerPoint, to typed fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the two ids in order and throws a NullPointerException naming the
 * first one missing, so an instance never holds a null field.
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

public final class SymbolRunnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final ImageView runnerPoint;

  private SymbolRunnerBinding(@NonNull FrameLayout rootView, @NonNull TextView runnerName,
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
  public static SymbolRunnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolRunnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below. Parent only shapes layout parameters and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.symbol_runner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolRunnerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break can still report it. For example, if runnerName is
    // found but runnerPoint is not, the message names runnerPoint.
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

      // The cast requires the layout root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new SymbolRunnerBinding((FrameLayout) rootView, runnerName, runnerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

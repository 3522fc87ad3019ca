/*
 * Binds one row of the item_estimated_arrival_time layout: a letter-avatar icon, an athlete name
 * and a time label on a ConstraintLayout root. inflate builds the row and passes its root to bind,
 * while bind alone can wrap an already inflated row. The three children are found in turn, and the
 * object exists only once all three are found.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class ItemEstimatedArrivalTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView athleteNameTextView;

  /**
   * Declared as the app's own LetterAvatarImageView, so the layout must use that class at this id,
   * or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final LetterAvatarImageView runnerIcon;

  @NonNull
  public final TextView time;

  private ItemEstimatedArrivalTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView athleteNameTextView, @NonNull LetterAvatarImageView runnerIcon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.athleteNameTextView = athleteNameTextView;
    this.runnerIcon = runnerIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimatedArrivalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a row with no parent and unattached; inside a list the three-argument form with a
    // parent is the one that resolves the row's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimatedArrivalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the flag is honoured without the inflater returning the
    // parent instead of the row. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_estimated_arrival_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimatedArrivalTimeBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was looked up last.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both runnerIcon and time absent,
      // the message names runnerIcon.
      id = R.id.athleteNameTextView;
      TextView athleteNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (athleteNameTextView == null) {
        break missingId;
      }

      id = R.id.runnerIcon;
      LetterAvatarImageView runnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemEstimatedArrivalTimeBinding((ConstraintLayout) rootView, athleteNameTextView,
          runnerIcon, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the card_runner_marker layout, a CardView root with one required runnerName text view.
 * inflate builds the tree and delegates to bind, which takes the root itself as runnerMarker and
 * looks up runnerName. bind then either returns the binding or throws a NullPointerException
 * naming the missing id, so runnerMarker and getRoot always hold the same CardView.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class CardRunnerMarkerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView runnerMarker;

  @NonNull
  public final TextView runnerName;

  private CardRunnerMarkerBinding(@NonNull CardView rootView, @NonNull CardView runnerMarker,
      @NonNull TextView runnerName) {
    this.rootView = rootView;
    this.runnerMarker = runnerMarker;
    this.runnerName = runnerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRunnerMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRunnerMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_runner_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRunnerMarkerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any id is assigned; this is sound because id is only read after a
      // break, and the sole break follows the assignment of R.id.runnerName.
      CardView runnerMarker = (CardView) rootView;

      id = R.id.runnerName;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      return new CardRunnerMarkerBinding((CardView) rootView, runnerMarker, runnerName);
    }
    // Reached only via break, so id here is always R.id.runnerName, the one child this layout
    // requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

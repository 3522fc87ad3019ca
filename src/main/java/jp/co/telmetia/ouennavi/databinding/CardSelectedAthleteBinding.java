/*
 * Binds the card_selected_athlete layout: a CardView root with a remove button, an avatar icon, a
 * name and two detail text views. inflate builds the view tree and hands its root to bind, which
 * resolves the five children in a fixed order and builds a holder of public final references. A
 * missing child stops binding at once with a NullPointerException naming that id, so later
 * children are never looked up.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class CardSelectedAthleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton removeAthleteButton;

  @NonNull
  public final TextView runnerDetail1;

  @NonNull
  public final TextView runnerDetail2;

  @NonNull
  public final LetterAvatarImageView runnerIcon;

  @NonNull
  public final TextView runnerName;

  @NonNull
  public final CardView selectedAthleteCard;

  private CardSelectedAthleteBinding(@NonNull CardView rootView,
      @NonNull ImageButton removeAthleteButton, @NonNull TextView runnerDetail1,
      @NonNull TextView runnerDetail2, @NonNull LetterAvatarImageView runnerIcon,
      @NonNull TextView runnerName, @NonNull CardView selectedAthleteCard) {
    this.rootView = rootView;
    this.removeAthleteButton = removeAthleteButton;
    this.runnerDetail1 = runnerDetail1;
    this.runnerDetail2 = runnerDetail2;
    this.runnerIcon = runnerIcon;
    this.runnerName = runnerName;
    this.selectedAthleteCard = selectedAthleteCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSelectedAthleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSelectedAthleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a non-null parent only supplies layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_selected_athlete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSelectedAthleteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order: remove_athlete_button, runnerDetail1, runnerDetail2,
    // runnerIcon, runnerName; if both runnerDetail2 and runnerName were missing, only
    // runnerDetail2 would be reported, since the first break ends the block.
    missingId: {
      id = R.id.remove_athlete_button;
      ImageButton removeAthleteButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAthleteButton == null) {
        break missingId;
      }

      id = R.id.runnerDetail1;
      TextView runnerDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (runnerDetail1 == null) {
        break missingId;
      }

      id = R.id.runnerDetail2;
      TextView runnerDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (runnerDetail2 == null) {
        break missingId;
      }

      id = R.id.runnerIcon;
      LetterAvatarImageView runnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerIcon == null) {
        break missingId;
      }

      id = R.id.runnerName;
      TextView runnerName = ViewBindings.findChildViewById(rootView, id);
      if (runnerName == null) {
        break missingId;
      }

      // The card field is the root itself, cast only after every child is found, so getRoot and
      // selectedAthleteCard return the same CardView.
      CardView selectedAthleteCard = (CardView) rootView;

      return new CardSelectedAthleteBinding((CardView) rootView, removeAthleteButton, runnerDetail1,
          runnerDetail2, runnerIcon, runnerName, selectedAthleteCard);
    }
    // getResourceName turns the failing id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an athlete search-result card to typed fields: an add toggle, an icon, a name and two
 * detail lines. The inflate overloads create the card and pass its root to bind, which resolves
 * the five child views in order. bind either returns a binding holding them or throws a
 * NullPointerException naming the first one it could not find. The card itself is exposed both
 * through getRoot and through athleteSearchResultCard.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.LetterAvatarImageView;
import jp.co.telmetia.ouennavi.R;

public final class CardAthleteSearchResultBinding implements ViewBinding {
    private final CardView rootView;

    public final ToggleButton addAthleteBtn;

    /**
     * Refers to the same CardView as rootView, not a separate child view.
     */
    public final CardView athleteSearchResultCard;

    public final TextView runnerDetail1;

    public final TextView runnerDetail2;

    public final LetterAvatarImageView runnerIcon;

    public final TextView runnerName;

    private CardAthleteSearchResultBinding(CardView rootView, ToggleButton addAthleteBtn,
            CardView athleteSearchResultCard, TextView runnerDetail1, TextView runnerDetail2,
            LetterAvatarImageView runnerIcon, TextView runnerName) {
        this.rootView = rootView;
        this.addAthleteBtn = addAthleteBtn;
        this.athleteSearchResultCard = athleteSearchResultCard;
        this.runnerDetail1 = runnerDetail1;
        this.runnerDetail2 = runnerDetail2;
        this.runnerIcon = runnerIcon;
        this.runnerName = runnerName;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardAthleteSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given it supplies the layout params. It must be non-null if attachToParent is
     * true, since addView is called on it.
     */
    public static CardAthleteSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the returned view is the card root that bind expects, rather than the
        // parent.
        View root = inflater.inflate(R.layout.card_athlete_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardAthleteSearchResultBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // Lookups run in the order the fields are declared. When several views are missing,
            // the one reported is whichever comes first in this sequence.
            id = R.id.addAthleteBtn;
            ToggleButton addAthleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (addAthleteBtn == null) {
                break missingId;
            }

            // Taken from the root by a cast, with no id and no null check, so this step cannot
            // send control to the missing-view path.
            CardView athleteSearchResultCard = (CardView) rootView;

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
            // The lookup takes its type from the variable, so a view with this id that is not a
            // LetterAvatarImageView fails with ClassCastException, not the missing-view error.
            LetterAvatarImageView runnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (runnerIcon == null) {
                break missingId;
            }

            id = R.id.runnerName;
            TextView runnerName = ViewBindings.findChildViewById(rootView, id);
            if (runnerName == null) {
                break missingId;
            }

            return new CardAthleteSearchResultBinding((CardView) rootView, addAthleteBtn,
                    athleteSearchResultCard, runnerDetail1, runnerDetail2, runnerIcon, runnerName);
        }
        // For example, if runnerDetail2 and runnerName are both absent, id is R.id.runnerDetail2
        // at the break, and that name appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the featured-races card to typed fields: a title, a ViewPager and a page indicator from an
 * external library. inflate creates the card root and optionally attaches it, and bind resolves
 * three children by id. The card root is exposed both through getRoot and as raceSelectCard. A
 * missing child makes bind throw a NullPointerException that names its resource.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import jp.co.telmetia.ouennavi.R;

public final class CardFeaturedRacesBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView featuredRacesTitleTextView;

    public final PageIndicatorView pageIndicatorView;

    /**
     * Refers to the same CardView object as rootView.
     */
    public final CardView raceSelectCard;

    public final ViewPager viewPager;

    private CardFeaturedRacesBinding(CardView rootView, TextView featuredRacesTitleTextView,
            PageIndicatorView pageIndicatorView, CardView raceSelectCard, ViewPager viewPager) {
        this.rootView = rootView;
        this.featuredRacesTitleTextView = featuredRacesTitleTextView;
        this.pageIndicatorView = pageIndicatorView;
        this.raceSelectCard = raceSelectCard;
        this.viewPager = viewPager;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Returns a detached card, which the caller must add to a parent.
     */
    public static CardFeaturedRacesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardFeaturedRacesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflated card, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.card_featured_races, parent, false);
        // parent is dereferenced here, so passing null together with true throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardFeaturedRacesBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // If the title and the ViewPager are both absent, the message names
            // featuredRacesTitleTextView, because it is looked up first.
            id = R.id.featuredRacesTitleTextView;
            TextView featuredRacesTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (featuredRacesTitleTextView == null) {
                break missingId;
            }

            id = R.id.pageIndicatorView;
            PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorView == null) {
                break missingId;
            }

            // Cast from the root, with no lookup, so no id is set for this step.
            CardView raceSelectCard = (CardView) rootView;

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView is cast to CardView both here and for raceSelectCard, so the two references
            // point to one object.
            return new CardFeaturedRacesBinding((CardView) rootView, featuredRacesTitleTextView,
                    pageIndicatorView, raceSelectCard, viewPager);
        }
        // id holds the resource of the lookup that broke out of the block, because each step
        // assigns id before it searches.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the race-select ad card to typed fields: a network image banner, a title, two body lines
 * and three LinearLayout containers. inflate creates the card root and optionally attaches it,
 * then passes it to bind. bind performs seven lookups in a fixed order and throws a
 * NullPointerException naming the first one that returns null. The card root is exposed both
 * through getRoot and as raceSelectCardAd.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;

import jp.co.telmetia.ouennavi.R;

public final class CardRaceSelectAdBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * A Volley NetworkImageView, so it loads its image from a URL through Volley rather than from
     * a local resource.
     */
    public final NetworkImageView adBanner;

    public final TextView adBody1;

    public final TextView adBody2;

    /**
     * adContents, adHeader and adLayout are containers resolved like any other child, so each one
     * must exist in the layout for bind to succeed.
     */
    public final LinearLayout adContents;

    public final LinearLayout adHeader;

    public final LinearLayout adLayout;

    public final TextView adTitle;

    /**
     * Refers to the same CardView object as rootView.
     */
    public final CardView raceSelectCardAd;

    private CardRaceSelectAdBinding(CardView rootView, NetworkImageView adBanner, TextView adBody1,
            TextView adBody2, LinearLayout adContents, LinearLayout adHeader,
            LinearLayout adLayout, TextView adTitle, CardView raceSelectCardAd) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.adBody1 = adBody1;
        this.adBody2 = adBody2;
        this.adContents = adContents;
        this.adHeader = adHeader;
        this.adLayout = adLayout;
        this.adTitle = adTitle;
        this.raceSelectCardAd = raceSelectCardAd;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardRaceSelectAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardRaceSelectAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the return value is the card root, which bind needs. A non-null
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.card_race_select_ad, parent, false);
        // addView runs on parent directly, so parent must not be null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardRaceSelectAdBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // Resource ids use underscores, such as ad_banner, while the fields use camel case.
            // The id names must match the layout, not the field names.
            id = R.id.ad_banner;
            NetworkImageView adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.ad_body1;
            // A view with this id that is not a TextView fails with ClassCastException rather than
            // the missing-view error.
            TextView adBody1 = ViewBindings.findChildViewById(rootView, id);
            if (adBody1 == null) {
                break missingId;
            }

            id = R.id.ad_body2;
            TextView adBody2 = ViewBindings.findChildViewById(rootView, id);
            if (adBody2 == null) {
                break missingId;
            }

            id = R.id.ad_contents;
            LinearLayout adContents = ViewBindings.findChildViewById(rootView, id);
            if (adContents == null) {
                break missingId;
            }

            id = R.id.ad_header;
            LinearLayout adHeader = ViewBindings.findChildViewById(rootView, id);
            if (adHeader == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.ad_title;
            TextView adTitle = ViewBindings.findChildViewById(rootView, id);
            if (adTitle == null) {
                break missingId;
            }

            // The root is cast here instead of looked up, so this step sets no id and cannot fail
            // into the missing-view path.
            CardView raceSelectCardAd = (CardView) rootView;

            return new CardRaceSelectAdBinding((CardView) rootView, adBanner, adBody1, adBody2,
                    adContents, adHeader, adLayout, adTitle, raceSelectCardAd);
        }
        // For example, if ad_header and ad_title are both absent, the first five lookups succeed
        // and the fifth, ad_header, breaks with id set to it. The exception then names ad_header,
        // not ad_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

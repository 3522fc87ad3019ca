/*
 * Binds the record-detail card to typed fields. It holds nine TextViews for values such as time,
 * lap, gross and net, two LinearLayouts around the rank text, and the card root itself. inflate
 * builds the card and optionally attaches it before calling bind. bind performs eleven lookups in
 * a fixed order, treats the root as recordDetailContent, and throws a NullPointerException naming
 * the first missing child. All twelve public fields are final and set once in the private
 * constructor.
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

import jp.co.telmetia.ouennavi.R;

public final class CardRecordDetailContentBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView gross;

    public final TextView lap;

    public final TextView location;

    public final TextView net;

    public final TextView rank;

    public final TextView rankDetail;

    /**
     * rankDetailLayout and rankLayout are container views, required in the layout just as the text
     * views they hold are.
     */
    public final LinearLayout rankDetailLayout;

    public final LinearLayout rankLayout;

    /**
     * Refers to the same CardView object as rootView.
     */
    public final CardView recordDetailContent;

    public final TextView time;

    public final TextView type;

    public final TextView typeSub;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private CardRecordDetailContentBinding(CardView rootView, TextView gross, TextView lap,
            TextView location, TextView net, TextView rank, TextView rankDetail,
            LinearLayout rankDetailLayout, LinearLayout rankLayout, CardView recordDetailContent,
            TextView time, TextView type, TextView typeSub) {
        this.rootView = rootView;
        this.gross = gross;
        this.lap = lap;
        this.location = location;
        this.net = net;
        this.rank = rank;
        this.rankDetail = rankDetail;
        this.rankDetailLayout = rankDetailLayout;
        this.rankLayout = rankLayout;
        this.recordDetailContent = recordDetailContent;
        this.time = time;
        this.type = type;
        this.typeSub = typeSub;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardRecordDetailContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies the layout params when present and must be non-null if attachToParent is
     * true.
     */
    public static CardRecordDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the card root, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.card_record_detail_content, parent, false);
        // The view is added only on request. Otherwise the caller owns attaching getRoot().
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardRecordDetailContentBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // Lookups follow the alphabetical order of the fields. When several views are missing,
            // the earliest in this sequence is the one reported.
            id = R.id.gross;
            TextView gross = ViewBindings.findChildViewById(rootView, id);
            if (gross == null) {
                break missingId;
            }

            id = R.id.lap;
            TextView lap = ViewBindings.findChildViewById(rootView, id);
            if (lap == null) {
                break missingId;
            }

            id = R.id.location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.net;
            TextView net = ViewBindings.findChildViewById(rootView, id);
            if (net == null) {
                break missingId;
            }

            // A view with this id that is not a TextView fails with ClassCastException rather than
            // reaching the missing-view path.
            id = R.id.rank;
            TextView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            id = R.id.rankDetail;
            TextView rankDetail = ViewBindings.findChildViewById(rootView, id);
            if (rankDetail == null) {
                break missingId;
            }

            id = R.id.rankDetailLayout;
            LinearLayout rankDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankDetailLayout == null) {
                break missingId;
            }

            id = R.id.rankLayout;
            LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankLayout == null) {
                break missingId;
            }

            // Cast from the root between the rankLayout and time lookups, with no id, so this step
            // never triggers the missing-view error.
            CardView recordDetailContent = (CardView) rootView;

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.typeSub;
            TextView typeSub = ViewBindings.findChildViewById(rootView, id);
            if (typeSub == null) {
                break missingId;
            }

            // rootView is cast twice, here and for recordDetailContent, so both fields hold the
            // same card.
            return new CardRecordDetailContentBinding((CardView) rootView, gross, lap, location, net,
                    rank, rankDetail, rankDetailLayout, rankLayout, recordDetailContent, time, type,
                    typeSub);
        }
        // For example, if time and typeSub are both absent, the first eight lookups pass and the
        // time lookup breaks with id set to R.id.time. The exception therefore names time, and
        // typeSub is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a races section layout, a ConstraintLayout root with a title, a RecyclerView and an
 * empty-message TextView, to typed fields. The inflate overloads build the tree and call bind,
 * which resolves the three children in order. bind returns the binding or throws a
 * NullPointerException naming the first missing view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class CardRacesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Resolved as a required child like the others, so the layout must contain it even if it is
     * not always visible.
     */
    public final TextView emptyMessageTextView;

    /**
     * Only the view reference is held. No adapter or layout manager is set here.
     */
    public final RecyclerView recyclerView;

    public final TextView titleTextView;

    private CardRacesBinding(ConstraintLayout rootView, TextView emptyMessageTextView,
            RecyclerView recyclerView, TextView titleTextView) {
        this.rootView = rootView;
        this.emptyMessageTextView = emptyMessageTextView;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached tree, which the caller attaches through getRoot().
     */
    public static CardRacesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardRacesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so bind receives the ConstraintLayout root and not the parent.
        View root = inflater.inflate(R.layout.card_races, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardRacesBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // With the empty-message view and the title both missing, emptyMessageTextView is
            // reported, because it is looked up first.
            id = R.id.emptyMessageTextView;
            TextView emptyMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessageTextView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout with a different root type
            // throws ClassCastException.
            return new CardRacesBinding((ConstraintLayout) rootView, emptyMessageTextView,
                    recyclerView, titleTextView);
        }
        // id keeps the value assigned just before the lookup that returned null, which
        // getResourceName turns into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

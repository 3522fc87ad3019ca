/*
 * Binds the activity_select_race layout, whose root is a DrawerLayout, into typed references.
 * These cover the app bar, toolbar, search view, a nested content binding, a nested navigation
 * binding, and the card with the image, label, name and arrow views for the last opened event.
 * bind walks a fixed chain of lookups and moves the failure ID along at each step. The first null
 * result ends the chain and throws with that ID, so the constructor runs only when every lookup
 * succeeded. The root is not looked up but cast, and it fills two fields.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.telmetia.ouennavi.R;

public final class ActivitySelectRaceBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ContentSelectRaceBinding content;
    /**
     * This is the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView lastOpenedEventArrowImageView;
    @NonNull
    public final TextView lastOpenedEventLabelTextView;
    @NonNull
    public final CardView lastOpenedEventLayout;
    @NonNull
    public final TextView lastOpenedEventNameTextView;
    @NonNull
    public final ImageView lastOpenedRaceImageView;
    /**
     * This is built from the child with ID nav through NavBinding.bind, in the same way content is
     * built from its child.
     */
    @NonNull
    public final NavBinding nav;
    @NonNull
    public final SearchView searchView;
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    private ActivitySelectRaceBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContentSelectRaceBinding content, @NonNull DrawerLayout drawerLayout, @NonNull ImageView lastOpenedEventArrowImageView, @NonNull TextView lastOpenedEventLabelTextView, @NonNull CardView lastOpenedEventLayout, @NonNull TextView lastOpenedEventNameTextView, @NonNull ImageView lastOpenedRaceImageView, @NonNull NavBinding nav, @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.drawerLayout = drawerLayout;
        this.lastOpenedEventArrowImageView = lastOpenedEventArrowImageView;
        this.lastOpenedEventLabelTextView = lastOpenedEventLabelTextView;
        this.lastOpenedEventLayout = lastOpenedEventLayout;
        this.lastOpenedEventNameTextView = lastOpenedEventNameTextView;
        this.lastOpenedRaceImageView = lastOpenedRaceImageView;
        this.nav = nav;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySelectRaceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectRaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches the view itself. addView attaches it only when z is true, and
        // that requires viewGroup to be non-null.
        View view = layoutInflater.inflate(R.layout.activity_select_race, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySelectRaceBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress. For example, with everything found up
        // to lastOpenedEventLayout but that card missing, the exception names
        // lastOpenedEventLayout.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, R.id.content);
            if (contentView != null) {
                ContentSelectRaceBinding contentBinding = ContentSelectRaceBinding.bind(contentView);
                // The root is cast rather than searched for. A root of another type throws
                // ClassCastException here, before any later ID is checked.
                DrawerLayout drawerLayout = (DrawerLayout) view;
                i = R.id.lastOpenedEventArrowImageView;
                ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.lastOpenedEventArrowImageView);
                if (arrowImageView != null) {
                    i = R.id.lastOpenedEventLabelTextView;
                    TextView labelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.lastOpenedEventLabelTextView);
                    if (labelTextView != null) {
                        i = R.id.lastOpenedEventLayout;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.lastOpenedEventLayout);
                        if (cardView != null) {
                            i = R.id.lastOpenedEventNameTextView;
                            TextView nameTextView = (TextView) ViewBindings.findChildViewById(view, R.id.lastOpenedEventNameTextView);
                            if (nameTextView != null) {
                                i = R.id.lastOpenedRaceImageView;
                                ImageView raceImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.lastOpenedRaceImageView);
                                if (raceImageView != null) {
                                    i = R.id.nav;
                                    // The nav view is found as a plain View and then wrapped in
                                    // NavBinding, so its own children come from that binding.
                                    View navView = ViewBindings.findChildViewById(view, R.id.nav);
                                    if (navView != null) {
                                        NavBinding navBinding = NavBinding.bind(navView);
                                        i = R.id.searchView;
                                        SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.searchView);
                                        if (searchView != null) {
                                            i = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // drawerLayout is passed twice, for rootView and for
                                                // the public drawerLayout field, so getRoot and
                                                // drawerLayout return the same view.
                                                return new ActivitySelectRaceBinding(drawerLayout, appBarLayout, contentBinding, drawerLayout, arrowImageView, labelTextView, cardView, nameTextView, raceImageView, navBinding, searchView, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches here from whichever check failed first, with i naming that view's
        // resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

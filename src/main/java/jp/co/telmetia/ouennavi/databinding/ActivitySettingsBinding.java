/*
 * Binds the activity_settings layout, rooted at a DrawerLayout, into typed fields: the app bar,
 * the toolbar, a nested content binding and a nested navigation binding. inflate creates the view
 * tree and calls bind. bind checks app bar, content, nav and toolbar in that order, throwing with
 * the first missing ID. The root itself is cast and stored in two fields.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.telmetia.ouennavi.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ContentSettingsBinding content;
    /**
     * This refers to the same view as rootView. bind passes the cast root for both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavBinding nav;
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    private ActivitySettingsBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContentSettingsBinding content, @NonNull DrawerLayout drawerLayout, @NonNull NavBinding nav, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.drawerLayout = drawerLayout;
        this.nav = nav;
        this.toolbar = toolbar;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater is asked not to attach the view. When z is true the view is attached with
        // addView, and viewGroup must then be non-null.
        View view = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        // i names the view being checked. If the app bar and content exist but nav does not, the
        // exception reports nav.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, R.id.content);
            if (contentView != null) {
                ContentSettingsBinding contentBinding = ContentSettingsBinding.bind(contentView);
                // This cast requires the layout's top view to be a DrawerLayout. It runs before
                // the nav and toolbar checks, so a wrong root type fails here first.
                DrawerLayout drawerLayout = (DrawerLayout) view;
                i = R.id.nav;
                View navView = ViewBindings.findChildViewById(view, R.id.nav);
                if (navView != null) {
                    NavBinding navBinding = NavBinding.bind(navView);
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The same root object fills both rootView and drawerLayout.
                        return new ActivitySettingsBinding(drawerLayout, appBarLayout, contentBinding, drawerLayout, navBinding, toolbar);
                    }
                }
            }
        }
        // This is reached from any failed check, with i set to the ID of that check.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

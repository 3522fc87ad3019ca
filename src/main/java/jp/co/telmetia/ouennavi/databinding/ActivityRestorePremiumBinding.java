/*
 * Binds the activity_restore_premium layout into a holder with typed references to the app bar,
 * the toolbar and a nested content binding under a CoordinatorLayout root. Both inflate overloads
 * build the view tree and pass it to bind. bind checks app bar, then content, then toolbar, and
 * throws naming the first missing one.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.telmetia.ouennavi.R;

public final class ActivityRestorePremiumBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ContentRestorePremiumBinding content;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    private ActivityRestorePremiumBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContentRestorePremiumBinding content, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRestorePremiumBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityRestorePremiumBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached and added by hand only when z is true, so a null
        // viewGroup is allowed only with z false.
        View view = layoutInflater.inflate(R.layout.activity_restore_premium, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRestorePremiumBinding bind(@NonNull View view) {
        // i holds the ID of the view being checked, so that the exception can report it. If appBar
        // is missing, the message names appBar.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, R.id.content);
            if (contentView != null) {
                // The child with ID content is wrapped in its own binding type rather than stored
                // as a plain View.
                ContentRestorePremiumBinding contentBinding = ContentRestorePremiumBinding.bind(contentView);
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityRestorePremiumBinding((CoordinatorLayout) view, appBarLayout, contentBinding, toolbar);
                }
                // This is reached only when appBar and content exist but the toolbar lookup
                // returned null.
                i = R.id.toolbar;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Wraps activity_runners_update_record_list in typed fields for the app bar, tab strip, toolbar
 * and a nested content binding, rooted at a CoordinatorLayout. The inflate overloads build the
 * view hierarchy and then call bind. bind checks app bar, content, tab_layout and toolbar in that
 * order and throws for the first one not found.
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
import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.R;

public final class ActivityRunnersUpdateRecordListBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ContentRunnersUpdateRecordListBinding content;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;

    private ActivityRunnersUpdateRecordListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContentRunnersUpdateRecordListBinding content, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRunnersUpdateRecordListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityRunnersUpdateRecordListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater does not attach the view. When z is true, the view is added to viewGroup
        // afterwards, so viewGroup must not be null in that case.
        View view = layoutInflater.inflate(R.layout.activity_runners_update_record_list, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRunnersUpdateRecordListBinding bind(@NonNull View view) {
        // i is updated before each lookup so the exception names the view that failed. For
        // example, if only the toolbar is missing, i is R.id.toolbar.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, R.id.content);
            if (contentView != null) {
                // This nested binding is created as soon as content is found, before the remaining
                // checks.
                ContentRunnersUpdateRecordListBinding contentBinding = ContentRunnersUpdateRecordListBinding.bind(contentView);
                i = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                if (tabLayout != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        return new ActivityRunnersUpdateRecordListBinding((CoordinatorLayout) view, appBarLayout, contentBinding, tabLayout, toolbar);
                    }
                }
            }
        }
        // The ID is converted to its resource name so the message shows a name rather than a
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

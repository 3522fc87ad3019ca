/*
 * Gives typed access to the activity_runners_update_record_detail layout: app bar, toolbar and a
 * nested content binding, with a CoordinatorLayout as the root. inflate creates the views and
 * delegates to bind. bind verifies each required child in turn and throws on the first absent one,
 * so callers can use the fields without null checks.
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

public final class ActivityRunnersUpdateRecordDetailBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ContentRunnersUpdateRecordDetailBinding content;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    private ActivityRunnersUpdateRecordDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ContentRunnersUpdateRecordDetailBinding content, @NonNull Toolbar toolbar) {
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
    public static ActivityRunnersUpdateRecordDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityRunnersUpdateRecordDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps the inflater from attaching the view. addView attaches it only when
        // z is true, which then requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.activity_runners_update_record_detail, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRunnersUpdateRecordDetailBinding bind(@NonNull View view) {
        // The ID in i is what the exception reports. If appBar is present but content is missing,
        // i is R.id.content when the throw runs.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, R.id.content);
            if (contentView != null) {
                // The content child is bound through its own binding class, so its inner views are
                // reached as content's fields.
                ContentRunnersUpdateRecordDetailBinding contentBinding = ContentRunnersUpdateRecordDetailBinding.bind(contentView);
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityRunnersUpdateRecordDetailBinding((CoordinatorLayout) view, appBarLayout, contentBinding, toolbar);
                }
                // The toolbar ID is recorded only after its lookup fails, because the success path
                // returns directly.
                i = R.id.toolbar;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds the timeline screen layout to typed fields: an app bar, a nested content binding, a tab
 * layout and a toolbar. inflate builds the tree without attaching it, optionally adds it to the
 * parent, and always finishes through bind. bind resolves the children in a fixed order and stops
 * at the first missing one, reporting it by resource name through a NullPointerException.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.telmetia.ouennavi.R;

public final class ActivityTimelineBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final ContentTimelineBinding content;

    /**
     * Refers to the same CoordinatorLayout object as rootView, so this field and getRoot() return
     * one view.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    private ActivityTimelineBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            ContentTimelineBinding content, CoordinatorLayout coordinatorLayout,
            TabLayout tabLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached tree. Adding getRoot() to the view hierarchy is left to the caller.
     */
    public static ActivityTimelineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTimelineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so the call returns the inflated root, not the parent. The optional
        // attach happens on the next lines.
        View root = inflater.inflate(R.layout.activity_timeline, parent, false);
        // addView is called on parent, so parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTimelineBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The content view is handed to its own binding before the remaining lookups run.
            ContentTimelineBinding binding_content = ContentTimelineBinding.bind(content);

            // This is the root itself, cast rather than looked up, so it needs no id and can never
            // trigger the missing-view path.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // The resource id is tab_layout while the field is tabLayout. Renaming the id in the
            // layout would make this lookup fail at runtime.
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityTimelineBinding((CoordinatorLayout) rootView, appBar,
                    binding_content, coordinatorLayout, tabLayout, toolbar);
        }
        // For example, with the tab layout absent but the app bar and content present, id still
        // equals R.id.tab_layout when the break lands here. getResourceName turns that into the
        // full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

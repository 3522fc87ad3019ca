/*
 * Binds the terms screen layout to typed fields. inflate builds the view tree from the layout
 * resource and can attach it to a parent, then passes the root to bind. bind looks up each
 * required child by id and either returns a binding that holds them or throws, naming the first
 * view it could not find. The content field wraps a nested layout through its own binding class,
 * so the inner views are reached as fields of content.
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

import jp.co.telmetia.ouennavi.R;

public final class ActivityTermsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the view it receives to
     * CoordinatorLayout, so a layout with any other root type fails with ClassCastException.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final ContentTermsBinding content;

    public final Toolbar toolbar;

    private ActivityTermsBinding(CoordinatorLayout rootView, AppBarLayout appBar,
                                 ContentTermsBinding content, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached tree, so the caller must add getRoot() to a window or parent itself.
     */
    public static ActivityTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, and bind needs that root. A non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTermsBinding bind(View rootView) {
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
            // The nested binding is built before the toolbar lookup, so a problem inside the
            // content layout surfaces ahead of a missing toolbar.
            ContentTermsBinding binding_content = ContentTermsBinding.bind(content);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityTermsBinding((CoordinatorLayout) rootView, appBar, binding_content,
                    toolbar);
        }
        // Only a break reaches this line, so id still holds the lookup that failed. If appBar and
        // toolbar are both absent, the message names appBar, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the banner layout, a ConstraintLayout root holding a single ImageView, to typed fields.
 * The inflate overloads build the tree and pass it to bind, which returns the binding or throws a
 * NullPointerException naming the missing image view.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class BannerViewBinding implements ViewBinding {
    /**
     * bind casts the root it is given to ConstraintLayout, so it must be this layout's root view.
     */
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    private BannerViewBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BannerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater returns the layout root because attach is false, and any attaching is done
        // just below.
        View root = inflater.inflate(R.layout.banner_view, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerViewBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // This is the only lookup, so the only id the missing-view message can name is
            // imageView.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new BannerViewBinding((ConstraintLayout) rootView, imageView);
        }
        // Runs after the break, when findChildViewById returned null for imageView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

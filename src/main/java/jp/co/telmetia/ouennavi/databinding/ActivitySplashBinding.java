/*
 * Binds the activity_splash layout, rooted at a ConstraintLayout, into typed references to three
 * Guideline views and one FrameLayout. Unlike the other screens, there is no app bar and no nested
 * binding. inflate creates the views and delegates to bind. bind requires all four children and
 * throws naming the first one absent, in the order center_left_guideline, center_right_guideline,
 * frameLayout2, right_margin_guideline.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * The Guideline fields are bound by ID like any other view, so the layout must contain each of
     * them or bind fails.
     */
    @NonNull
    public final Guideline centerLeftGuideline;
    @NonNull
    public final Guideline centerRightGuideline;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final Guideline rightMarginGuideline;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLeftGuideline, @NonNull Guideline centerRightGuideline, @NonNull FrameLayout frameLayout2, @NonNull Guideline rightMarginGuideline) {
        this.rootView = rootView;
        this.centerLeftGuideline = centerLeftGuideline;
        this.centerRightGuideline = centerRightGuideline;
        this.frameLayout2 = frameLayout2;
        this.rightMarginGuideline = rightMarginGuideline;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attaching is left to addView when z is true, so the inflater only uses the parent for
        // layout parameters, and viewGroup must be non-null when z is true.
        View view = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        // i advances before every lookup so the exception reports the view that was missing. For
        // example, with both center guidelines present but frameLayout2 absent, the message names
        // frameLayout2.
        int i = R.id.center_left_guideline;
        Guideline centerLeftGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.center_left_guideline);
        if (centerLeftGuideline != null) {
            i = R.id.center_right_guideline;
            Guideline centerRightGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.center_right_guideline);
            if (centerRightGuideline != null) {
                i = R.id.frameLayout2;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameLayout2);
                if (frameLayout != null) {
                    i = R.id.right_margin_guideline;
                    Guideline rightMarginGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.right_margin_guideline);
                    if (rightMarginGuideline != null) {
                        // The top view is cast to ConstraintLayout only after all four children
                        // were found, so a wrong root type fails only at this point.
                        return new ActivitySplashBinding((ConstraintLayout) view, centerLeftGuideline, centerRightGuideline, frameLayout, rightMarginGuideline);
                    }
                }
            }
        }
        // getResourceName gives the entry name for the ID held in i when the failing check ran.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

package jp.co.telmetia.ouennavi.map;

import android.graphics.Point;
import android.view.View;

import com.github.amlcurran.showcaseview.targets.Target;

/**
 * Showcase target at the view's left edge plus an offset, vertically centred, in window
 * coordinates.
 */
class LeftViewTarget implements Target {

    private final View mView;
    private final int mLeftOffset;

    /**
     * We allow an offset to be added to the left coordinate
     * of the target view
     * @param view The view to target
     * @param leftOffset The offset to be added to the left x coordinate of the view.
     */
    public LeftViewTarget(View view, int leftOffset) {
        mView = view;
        mLeftOffset = leftOffset;
    }

    @Override
    public Point getPoint() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        int x = location[0] + mLeftOffset;
        // Example: a view at (100, 400) with height 60 and offset 20 gives the point (120, 430).
        int y = location[1] + (mView.getHeight() / 2);
        return new Point(x, y);
    }

}

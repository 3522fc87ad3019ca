package jp.co.telmetia.ouennavi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

public class ViewUtil {

    /**
     * Draws the whole content of the scroll view, including the part scrolled out of sight, into
     * a bitmap of the given size. The background is white so the image has no transparent areas.
     */
    public static Bitmap createAllContentsBitmap(ScrollView scrollView, int height, int width) {
        View content = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : scrollView;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the view as it is laid out into a bitmap of the given size.
     */
    public static Bitmap createContentsBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void toGoneIfExists(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void toVisibleIfExists(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}

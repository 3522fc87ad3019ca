/*
 * Clips everything the image view paints in onDraw to an ellipse that is rebuilt whenever the view
 * is resized: onSizeChanged refills the path, and onDraw applies it before the normal drawing
 * runs.
 */
package jp.co.telmetia.ouennavi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to the oval inscribed in its bounds (a circle when square).
 */
public class OvalImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // Example: a 200 by 100 view gets an ellipse 200 wide and 100 tall, and a 120 by 120 view
        // gets a circle of radius 60.
        mPath.addOval(0f, 0f, (float) w, (float) h, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View draws the background before calling onDraw, so the background stays rectangular.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}

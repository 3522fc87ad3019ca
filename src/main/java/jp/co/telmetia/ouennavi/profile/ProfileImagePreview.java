/*
 * Shows a circular, center-cropped preview of an image Uri, and stays hidden while no Uri is set.
 * setUri and onSizeChanged both call setView because Picasso is given the view's size; a Uri set
 * before layout, when width is 0, is loaded once onSizeChanged reports the real size.
 */
package jp.co.telmetia.ouennavi.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

/**
 * Uri を元にプレビューを行う ImageView です。
 */
public class ProfileImagePreview extends AppCompatImageView {
    private Uri mUri;
    private Path mPath = new Path();

    public ProfileImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初期状態は非表示
        setVisibility(View.GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setView();

        mPath.reset();
        // The clip oval is rebuilt to the new bounds, e.g. a 200x120 view gets an ellipse of that
        // size.
        mPath.addOval(0f, 0f, (float) w, (float) h, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;

        setView();
    }

    private void setView() {
        if (mUri != null) {
            setVisibility(View.VISIBLE);

            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {
                Picasso.get()
                        .load(mUri)
                        .resize(width, height)
                        .centerCrop()
                        .into(this);
            }
        } else {
            setVisibility(View.GONE);
            // Clearing the Uri also drops the loaded image, not just the visibility.
            setImageDrawable(null);
        }
    }
}

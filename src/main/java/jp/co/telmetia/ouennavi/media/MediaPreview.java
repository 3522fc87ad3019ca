package jp.co.telmetia.ouennavi.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

/**
 * Uri を元に、回転を加えてプレビューを行う ImageView です。
 */
public class MediaPreview extends AppCompatImageView {
    private Uri mUri;
    /** Clockwise rotation in degrees: 0, 90, 180 or 270. */
    private int mDegrees;

    public MediaPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Uri getUri() {
        return mUri;
    }

    public int getDegrees() {
        return mDegrees;
    }

    /**
     * Shows the image at uri without rotation. Null clears the preview.
     */
    public void setUri(Uri uri) {
        mUri = uri;
        mDegrees = 0;
        setView();
    }

    /**
     * Turns the preview a quarter turn clockwise.
     */
    public void rotate() {
        mDegrees = (mDegrees + 90) % 360;
        setView();
    }

    private void setView() {
        if (mUri == null) {
            setImageDrawable(null);
            return;
        }
        Picasso.get()
                .load(mUri)
                .resize(MediaAWS.IMAGE_MAX_SIZE.x, MediaAWS.IMAGE_MAX_SIZE.y)
                .centerInside()
                .onlyScaleDown()
                .rotate(mDegrees)
                .into(this);
    }
}

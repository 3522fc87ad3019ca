package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;

public class ImageViewUtil {

    /**
     * Loads the image at url into imageView. The placeholder shows while loading, on failure and
     * for an empty url.
     */
    public static void loadImageFromUrl(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}

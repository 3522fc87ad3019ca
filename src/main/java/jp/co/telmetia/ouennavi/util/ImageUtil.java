/*
 * Converts between density-independent pixels and physical pixels using the screen density. Also
 * writes a Bitmap to a file as PNG and reports success as a boolean.
 */
package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    public static final String TAG = "ImageUtil";

    /**
     * dp値をpx値に変換する
     */
    public static float dp2Px(float dp, Context context) {
        // density is the px-per-dp factor, e.g. 2.0 turns 16dp into 32px; px2Dp divides by the
        // same factor to reverse it.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    public static float px2Dp(float px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * Imageを端末にPNGで保存する
     *
     * @param image   画像
     * @param file    ファイル情報
     * @param context コンテキスト
     * @return 保存に成功した場合は true
     */
    public static boolean saveBitmap(Bitmap image, File file, Context context) {

        // A null file fails at once without touching the image.
        if (file == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return false;
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 100.
            boolean saved = image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            if (!saved) {
                Log.d(TAG, "Error compressing image to file");
                // Removes the partly written file, so a failed compress leaves no broken image
                // behind.
                file.delete();
                return false;
            }
        } catch (Exception e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
            return false;
        }

        return true;
    }
}

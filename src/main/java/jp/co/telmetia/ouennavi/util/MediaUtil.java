/*
 * Provides two byte-level helpers: an MD5 hex digest of a string's UTF-8 bytes, and a reader that
 * loads all the content behind a content Uri into memory. Both catch failures and return null
 * instead of throwing.
 */
package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MediaUtil {

    private static final String TAG = MediaUtil.class.getSimpleName();

    /**
     * 文字列からMD5のハッシュ値を取得して返す.
     *
     * @param message MD5を求める文字列
     * @return message から取得したMD5のハッシュ値(16進数で表現)
     */
    public static String getMD5Hex(String message) {
        String md5Hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(message.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                // %02x prints a negative byte as unsigned with two digits, e.g. -1 becomes ff and
                // 10 becomes 0a. That gives 32 lowercase hex characters for the 16-byte digest.
                sb.append(String.format("%02x", b));
            }
            md5Hex = sb.toString();

        } catch (Exception e) {
            // A null message also ends up here, so the method returns null for it.
            Log.e(TAG, "getMD5Hex failed.");
        }

        return md5Hex;
    }


    public static byte[] getBytes(Uri uri, Context context) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();

            int buffSize = 1024;
            byte[] buff = new byte[buffSize];

            int len = 0;
            // read returns -1 at end of stream, and only the len bytes it filled are copied, so a
            // short final read adds no stale buffer bytes.
            while ((len = inputStream.read(buff)) != -1) {
                byteBuff.write(buff, 0, len);
            }

            return byteBuff.toByteArray();
        } catch (Exception e) {
            // A missing or unreadable Uri ends here and the method returns null. On success the
            // whole content is held in memory at once.
            e.printStackTrace();
        }
        return null;
    }
}

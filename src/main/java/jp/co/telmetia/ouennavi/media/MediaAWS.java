package jp.co.telmetia.ouennavi.media;

import android.content.Context;
import android.graphics.Point;
import android.text.format.DateFormat;

import java.util.Locale;
import java.util.UUID;

import jp.co.telmetia.ouennavi.util.MediaUtil;
import jp.co.telmetia.ouennavi.util.SystemUtils;

/**
 * メディアファイルのAWS関連の定数と補助メソッドを格納。
 */
public class MediaAWS {

    /** 画像サイズの上限. */
    public static final Point IMAGE_MAX_SIZE = new Point(500, 500);

    /**
     * S3のキーを作成する.
     * @param context   コンテキスト
     * @param memberId  会員ID
     * @return S3のキー
     */
    public static String createS3KeyForImage(Context context, long memberId) {
        // The timestamp only goes down to seconds, so a random UUID is also mixed in to keep
        // keys distinct when the same device calls this more than once within one second.
        String md5 = MediaUtil.getMD5Hex(SystemUtils.getUuid(
                context) + DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis())
                + UUID.randomUUID().toString());

        // The member ID is zero-padded to 15 digits, e.g. 42 becomes "000000000000042".
        return "origin_app/"
                + String.format(Locale.US, "%015d", memberId) + "/"
                + md5 + ".jpg";
    }
}

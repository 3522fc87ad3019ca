package jp.co.telmetia.ouennavi.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * メディアファイルの選択（端末内の画像を他のアプリから受け取る）。
 */
public class MediaPick {

    /**
     * 選択できるアプリが端末にあるかを判定する。
     *
     * @param activity  アクティビティ
     * @param mime      MIMEタイプ
     * @return 選択できる場合は{@code true}
     */
    public static boolean canPick(Activity activity, String mime) {
        return createIntent(mime).resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * 選択画面を開くIntentを作成する。
     *
     * @param mime  MIMEタイプ
     * @return Intent
     */
    public static Intent createIntent(String mime) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mime);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * 選択結果を取り出す。
     *
     * @return 選択されたファイルのURI（キャンセルされた場合は{@code null}）
     */
    public static Uri finishPick(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }
}

/*
 * Builds a location-tagged data request for a given media and frame and sends it through a
 * DataClient, with the reply going to the caller's listener. All the work is done in one static
 * method, and the private constructor prevents instances.
 */
package jp.co.telmetia.ouennavi.util;

import android.app.Activity;
import android.location.Location;

import jp.telretec.data.DataClient;
import jp.telretec.data.DataListener;
import jp.telretec.data.DataRequest;

/**
 * AdSpo用Util.
 */
public class TelreTecUtil {

    private static final String TAG = TelreTecUtil.class.getSimpleName();
    private static final int LAYOUT_NO = 1; // レイアウトNo.
    private static final String PARAM_KEY_RACE_ID = "race_id";
    private static final int DEFAULT_BANNER_HEIGHT = 50; // デフォルトのバナー高さ

    /**
     * コンストラクタ.
     */
    private TelreTecUtil() {
    }

    /**
     * リクエスト処理.
     *
     * @param mediaId        メディアID
     * @param frameId        枠ID
     * @param raceId         現在選択中のレースID
     * @param activity       アクティビティ
     * @param deviceLocation 端末の位置情報
     * @param listener       リスナ
     */
    public static void requestData(final int mediaId, final int frameId, final Long raceId, final Activity activity, final Location deviceLocation, final DataListener listener) {
        DataRequest.Location location;
        if (deviceLocation != null) {
            // Only latitude and longitude are copied, so other Location data such as accuracy is
            // not sent.
            location = new DataRequest.Location(deviceLocation.getLatitude(), deviceLocation.getLongitude());
        } else {
            // 位置情報が無い場合の既定位置
            location = new DataRequest.Location(35.681382, 139.766084);
        }
        DataClient client = new DataClient(activity, mediaId);
        DataRequest.Builder requestBuilder = new DataRequest.Builder()
                .setLocation(location);

        if (raceId != null) {
            // レースIDは15桁0埋めで送る
            requestBuilder.setParameter(PARAM_KEY_RACE_ID, String.format("%1$015d", raceId));
        }

        // The caller's listener is passed straight to the client along with frameId and the built
        // request.
        client.requestData(frameId, requestBuilder.build(), listener);
    }
}

/*
 * Callback pair for data fetches: onDataLoaded receives the results, while onDataFailedToLoad
 * receives an Error; DataClient passes its requested count as dataLimit.
 */
package jp.telretec.data;

/**
 * 広告の動作に伴い発生するイベントを通知するためのインタフェースです。
 */
public interface DataListener {
    /** 取得失敗の原因 */
    public enum Error {
        NETWORK_NOT_CONNECTED,
        NETWORK_FAILURE,
        DELIVER_FAILURE,
        INTERNAL_FAILURE
    }
    /** 取得情報の読み込みが完了した際に実行されます。 */
    void onDataLoaded(final int dataLimit, final Data[] data);
    /** 取得情報のダウンロードに失敗した際に実行されます。 */
    void onDataFailedToLoad(final int dataLimit, final Error error);
}

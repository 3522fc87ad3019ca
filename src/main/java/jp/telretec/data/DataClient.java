/*
 * Starts a data fetch for one spot ID. requestData rejects a null listener, and when
 * NetworkChecker reports no connection it tells the listener NETWORK_NOT_CONNECTED. Otherwise it
 * builds a DataSpec from the spot ID and the count and hands the request and listener to a new
 * DataFetcher.
 */
package jp.telretec.data;

import android.content.Context;

/**
 * データ取得クライアント
 */
public final class DataClient {
    private final Context appContext;
    private final int spotId;

    public DataClient(final Context context, final int spotId) {
        // Keeps the application context so the client does not hold on to an Activity passed in.
        this.appContext = context.getApplicationContext();
        this.spotId = spotId;
    }

    /**
     * 広告リクエストを行います。
     * @param returnSize 取得するデータ数
     * @param dataListener 広告の動作に伴い発生するイベントのリスナ
     */
    public void requestData(final int returnSize, final DataRequest dataRequest, final DataListener dataListener) {
        if (dataListener == null) {
            throw new NullPointerException("listener is nll");
        }
        if (!NetworkChecker.isConnected(appContext)) {
            // This failure is delivered synchronously on the caller's thread, before requestData
            // returns.
            dataListener.onDataFailedToLoad(returnSize, DataListener.Error.NETWORK_NOT_CONNECTED);
            return;
        }
        DataSpec dataSpec = new DataSpec(spotId, returnSize);
        DataFetcher dataFetcher = new DataFetcher(appContext, dataSpec);
        dataFetcher.fetch(dataRequest, dataListener);
    }
}

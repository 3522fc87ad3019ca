/*
 * Deletes an S3 object in the background. delete builds one shared S3 client from Cognito
 * credentials the first time it is needed, then hands the bucket and key to a task that runs the
 * delete on its own thread. Every later delete reuses that client, and both building it and each
 * delete hold the class lock. Failures are only logged, so the caller never learns the outcome.
 */
package jp.co.telmetia.ouennavi.media;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.telmetia.ouennavi.common.AWSConst;

/**
 * メディアファイルのS3からの削除。
 */
public class MediaDelete {

    private static final String TAG = "MediaDelete";

    // S3関連
    private static AmazonS3Client sS3Client;


    /**
     * S3へのファイル削除を開始する（バックグランドでS3にファイルの削除指示を送信する）。<br>
     *
     * @param context   コンテキスト
     * @param bucket    削除対象バケット名
     * @param key       削除対象キー名
     */
    public static void delete(Context context, String bucket, String key) {
        // A null bucket or key makes the call a silent no-op: no client is built and no task runs.
        if (bucket != null && key != null) {
            // S3接続の初期化
            initS3Connect(context.getApplicationContext());
            // 削除の開始
            new DeleteTask(bucket, key).execute();
        }
    }


    private static synchronized void initS3Connect(
            Context context) {
        if (sS3Client == null) {
            CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(
                    context,
                    AWSConst.COGNITO_IDENTITY_POOL_ID, // ID
                    AWSConst.REGION // リージョン
            );

            sS3Client = new AmazonS3Client(
                    credentials,
                    Region.getRegion(AWSConst.REGION)
            );
        }
    }

    /**
     * Runs on the task's thread and relies on sS3Client already being set, which delete ensures by
     * calling initS3Connect before it starts the task.
     */
    private static synchronized void deleteS3File(String bucket, String key) {
        sS3Client.deleteObject(bucket, key);
    }


    // =================================================================================================
    // クラス定義
    // =================================================================================================

    private static class DeleteTask {

        private final String mBucket;
        private final String mKey;

        private DeleteTask(String bucket, String key) {
            mBucket = bucket;
            mKey = key;
        }

        protected void doInBackground() {
            try {
                deleteS3File(mBucket, mKey);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        class AsyncRunnable implements Runnable {
            @Override
            public void run() {
                doInBackground();
            }
        }

        /**
         * Each call makes its own executor. shutdown lets the submitted delete finish and the
         * thread end, so no executor is kept between calls.
         */
        public void execute() {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new AsyncRunnable());
            executor.shutdown();
        }
    }

}

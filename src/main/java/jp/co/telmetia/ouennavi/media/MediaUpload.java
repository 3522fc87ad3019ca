/*
 * Uploads an image to S3 as a JPEG and tells registered listeners how it went. upload checks the
 * busy flag, builds the shared TransferUtility once, starts an UploadTask on a background thread
 * and marks the upload busy through callbackStarted. The task decodes and rescales the image with
 * Picasso, writes it to a fixed file in the app's external storage and hands it to TransferUtility
 * with a public-read ACL. UploadMonitor then turns the transfer's final state into
 * callbackFinished or callbackFailed. sBusy and sS3Observer together guard against a second upload
 * overlapping the first.
 */
package jp.co.telmetia.ouennavi.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.telmetia.ouennavi.common.AWSConst;

/**
 * メディアファイルのS3へのアップロード。
 */
public class MediaUpload {

    private static final String TAG = "MediaUpload";

    private static final String LOCAL_DIR_NAME = "media";
    private static final String LOCAL_FILE_NAME = "upload";

    // S3関連
    private static TransferUtility sS3Transfer;
    /**
     * Observer of the transfer in progress. It is set by createS3File and nulled only by
     * clearS3Connect, and createS3File refuses to start while it is set.
     */
    private static TransferObserver sS3Observer;

    // アプリ状態
    private static boolean sBusy;

    // リスナ
    private static final ArrayList<OnListener> sListeners = new ArrayList<>();


    // =================================================================================================
    // リスナ
    // =================================================================================================

    public interface OnListener {
        void onUploadStarted(String bucket, String key, Uri uri);
        void onUploadFinished(String bucket, String key, ObjectMetadata metadata);
        void onUploadFailed();
    }

    /**
     * ファイルのアップロードイベントをフックするリスナを登録する。
     *
     * @param listener  リスナ
     */
    public synchronized static void registerCallback(OnListener listener) {
        // Registering the same listener twice has no effect, so each listener gets each event
        // once.
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /**
     * ファイルのアップロードイベントをフックするリスナを登録解除する。
     *
     * @param listener  リスナ
     */
    public synchronized static void unregisterCallback(OnListener listener) {
        sListeners.remove(listener);
    }


    // =================================================================================================
    // ファイルアップロード
    // =================================================================================================

    /**
     * 現在アップロードを実行中かを判定する。
     *
     * @return アップロード実行中には {@code true}
     */
    public synchronized static boolean isBusy() {
        return sBusy;
    }

    /**
     * ファイルのS3へのアップロードを開始する（バックグランドでS3にファイルの転送を指示する）。
     * <p>
     * {@link #loadImage(Context, Uri, Point, boolean)}で読み込み可能な画像形式であれば、
     * どのような形式でも自動でJPEGに変換される。
     * </p>
     *
     * @param context       コンテキスト
     * @param uri           アップロード元（スマフォ内のファイルのURI）
     * @param bucket        アップロード先（S3のバケット名）
     * @param key           アップロード先（S3のキー名）
     * @param frame         スケーリングする画像の大きさ（{@code null} なら実画像サイズで実行）
     * @param isCenterCrop  スケーリングする時に、{@code true}の場合はcenterCrop、{@code false}の場合はcenterInside
     * @return 指示の発行に成功すれば{@code true}
     */
    public static boolean upload(Context context, Uri uri, String bucket, String key,
            Point frame, boolean isCenterCrop) {
        boolean result = false;

        // While busy, the call returns false and starts nothing; sBusy is cleared only by
        // callbackFinished or callbackFailed.
        if (!isBusy()) {
            // S3接続の初期化
            initS3Connect(context.getApplicationContext());
            // アップロードの開始
            new UploadTask(context.getApplicationContext(), uri, bucket, key, frame, isCenterCrop).execute();
            // イベント通知
            callbackStarted(bucket, key, uri);

            result = true;

        } else {
            Log.e(TAG, "Can't start upload because busy.");
        }
        return result;
    }

    /**
     * 画像ファイルの情報を読み込む（引数で指定されたURIを参照し、画像のサイズとMIMEタイプのみをデコード）。
     *
     * @param context   コンテキスト
     * @param uri       スマフォ内のファイルのURI
     * @return 読み込まれた画像ファイルのオプション
     * @throws IOException 画像が見つからなかった場合
     */
    private static BitmapFactory.Options loadImage(Context context, Uri uri)
            throws IOException {
        InputStream inputStream = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, decodeStream reads only the image header into opt (its
            // width, height and MIME type) and returns no bitmap, so the full image is not held in
            // memory.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opt); // Pre-Read
            // Reset to false; the caller only passes these options on to createS3Metadata.
            opt.inJustDecodeBounds = false;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return opt;
    }

    /**
     * 画像ファイルを読み込む（引数で指定されたURIを参照し、Bitmap形式でデータを返却）。
     *
     * @param context   コンテキスト
     * @param uri       スマフォ内のファイルのURI
     * @param frame     スケーリングする画像の大きさ（{@code null} なら実画像サイズで実行）
     * @param isCenterCrop  スケーリングする時に、{@code true}の場合はcenterCrop、{@code false}の場合はcenterInside
     * @return 読み込まれた画像
     * @throws IOException 画像が見つからなかった場合
     */
    private static Bitmap loadImage(Context context, Uri uri, Point frame, boolean isCenterCrop)
            throws IOException {
        Bitmap image;

        // Without a frame, the image is loaded at its own size. With a frame, it is resized to fit
        // frame.x by frame.y. For example, a 1000x500 source in a 500x500 frame gives the middle
        // 500x500 with centerCrop and 500x250 with centerInside. Picasso's get() loads
        // synchronously, which is why this runs inside UploadTask's background thread.
        if (frame != null) {
            if (isCenterCrop) {
                image = Picasso.get().load(uri).resize(frame.x, frame.y).centerCrop().get();
            } else {
                image = Picasso.get().load(uri).resize(frame.x, frame.y).centerInside().get();
            }
        } else {
            image = Picasso.get().load(uri).get();
        }

        return image;
    }

    /**
     * S3へのアップロードの前に画像を出力する、アプリの記憶領域内のファイルを返す。
     *
     * @param context コンテキスト
     * @return ファイル
     */
    private static File createLocalFile(Context context) {
        // Every upload writes to the same path, upload under the media folder of the app's
        // external files dir, so a second upload running at once would overwrite it.
        File dir = context.getExternalFilesDir(LOCAL_DIR_NAME);
        return new File(dir, LOCAL_FILE_NAME);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, so any source format Picasso can read ends up as
     * JPEG.
     */
    private static void createLocalFile(Bitmap bitmap, File file) throws IOException {
        FileOutputStream external = null;
        try {
            external = new FileOutputStream(file);
            // At quality 100, a compress failure is thrown as an IOException, so the upload does
            // not go ahead.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, external)) {
                throw new IOException("Bitmap compress failed.");
            }
        } finally {
            // flush and close sit in the finally block, so the stream is closed even when compress
            // fails and the IOException is thrown.
            if (external != null) {
                external.flush();
                external.close();
            }
        }
    }

    /**
     * アップロード用に出力した画像ファイルをアプリの記憶領域から削除する。
     *
     * @param file ファイル
     */
    private static void deleteLocalFile(File file) {
        // Accepts null, which is the case when the task failed before choosing the file, and a
        // path that is not a file. A failed delete is only logged.
        if (file != null) {
            if (file.isFile()) {
                if (!file.delete()) {
                    Log.e(TAG, "Local file delete failed.");
                }
            }
        }
    }

    private static synchronized void initS3Connect(Context context) {
        if (sS3Transfer == null) {
            // Sets up the transfer library's network-loss handler once, before the TransferUtility
            // is built.
            TransferNetworkLossHandler.getInstance(context);

            CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(
                    context,
                    AWSConst.COGNITO_IDENTITY_POOL_ID, // ID
                    AWSConst.REGION // リージョン
            );

            AmazonS3Client s3 = new AmazonS3Client(
                    credentials,
                    Region.getRegion(AWSConst.REGION)
            );

            sS3Transfer = TransferUtility.builder()
                    .s3Client(s3)
                    .context(context)
                    .build();
        }
    }

    /**
     * Removes the transfer's record and listener and nulls sS3Observer, which lets createS3File
     * accept the next upload. It does nothing when no transfer was started, as with a task that
     * failed before createS3File.
     */
    private static synchronized void clearS3Connect() {
        if (sS3Observer != null && sS3Transfer != null) {
            sS3Transfer.deleteTransferRecord(sS3Observer.getId());
        }

        if (sS3Observer != null) {
            sS3Observer.cleanTransferListener();
            sS3Observer = null;
        }
    }

    private static synchronized void createS3File(
            File file, String bucket, String key, ObjectMetadata metadata) {
        // A non-null observer means the previous transfer has not yet gone through clearS3Connect.
        // Throwing here lands in UploadTask's catch, which reports the failure.
        if (sS3Observer != null) {
            throw new IllegalStateException(
                    "Not finished the last upload.");
        }

        // upload queues the transfer and returns an observer at once; the outcome arrives later
        // through UploadMonitor.
        sS3Observer = sS3Transfer.upload(
                bucket,
                key,
                file,
                metadata,
                CannedAccessControlList.PublicRead
        );

        sS3Observer.setTransferListener(
                new UploadMonitor(file, bucket, key, metadata));
    }

    private static ObjectMetadata createS3Metadata(BitmapFactory.Options opt) {
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is JPEG, since the data is always re-encoded as JPEG.
        metadata.setContentType("image/jpeg");
        return metadata;
    }


    // =================================================================================================
    // 独自イベント通知
    // =================================================================================================

    private synchronized static void callbackStarted(String bucket, String key, Uri uri) {
        // sBusy is set only after the task has been started, and listeners are called while the
        // class lock is held.
        sBusy = true;
        for (OnListener listener : sListeners) {
            listener.onUploadStarted(bucket, key, uri);
        }
    }

    private synchronized static void callbackFinished(String bucket, String key, ObjectMetadata metadata) {
        sBusy = false;
        for (OnListener listener : sListeners) {
            listener.onUploadFinished(bucket, key, metadata);
        }
    }

    private synchronized static void callbackFailed() {
        sBusy = false;
        for (OnListener listener : sListeners) {
            listener.onUploadFailed();
        }
    }


    // =================================================================================================
    // クラス定義
    // =================================================================================================

    private static class UploadTask {

        private final Context mContext;
        private final Uri mUri;
        private final String mBucket;
        private final String mKey;
        private final Point mFrame;
        private final boolean mIsCenterCrop;

        public UploadTask(Context context, Uri uri, String bucket, String key, Point frame, boolean isCenterCrop) {
            mContext = context;
            mUri = uri;
            mBucket = bucket;
            mKey = key;
            mFrame = frame;
            mIsCenterCrop = isCenterCrop;
        }

        /**
         * Any exception while decoding, writing or setting up the transfer rolls back: the
         * transfer record, if any, is cleared, the local file is removed, and false makes
         * onPostExecute report failure. On success nothing is reported here; completion comes
         * later from UploadMonitor.
         */
        protected boolean doInBackground() {
            boolean ret;
            File file = null;

            try {
                // 変換
                BitmapFactory.Options opt = loadImage(mContext, mUri);
                // This is the full Picasso decode; the first loadImage read only the header.
                Bitmap bitmap = loadImage(mContext, mUri, mFrame, mIsCenterCrop);

                // ローカルに保存
                file = createLocalFile(mContext);
                createLocalFile(bitmap, file);

                // メタデータの作成
                ObjectMetadata metadata = createS3Metadata(opt);

                // S3にアップロード
                createS3File(file, mBucket, mKey, metadata);
                ret = true;

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                clearS3Connect();
                deleteLocalFile(file);
                ret = false;
            }
            return ret;
        }

        /**
         * Only failure is reported from here. Success is left to UploadMonitor once S3 reports the
         * transfer's final state.
         */
        protected void onPostExecute(boolean isSuccess) {
            if (!isSuccess) {
                callbackFailed();
            }
        }

        // バックグラウンドで処理を行い、結果をメインスレッドで通知する
        class AsyncRunnable implements Runnable {

            /**
             * The handler is bound to the main looper, so onPostExecute, and with it
             * callbackFailed, runs on the main thread.
             */
            Handler handler = new Handler(Looper.getMainLooper());
            boolean result;

            @Override
            public void run() {
                result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }

        /**
         * A new single-thread executor per upload. shutdown lets the queued task finish and the
         * thread exit afterwards.
         */
        public void execute() {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new AsyncRunnable());
            executor.shutdown();
        }
    }

    private static class UploadMonitor implements TransferListener {

        private final File mFile;
        private final String mBucket;
        private final String mKey;
        private final ObjectMetadata mMetadata;

        public UploadMonitor(File file, String bucket, String key, ObjectMetadata metadata) {
            mFile = file;
            mBucket = bucket;
            mKey = key;
            mMetadata = metadata;
        }

        @Override
        public void onStateChanged(int id, TransferState transferState) {
            // COMPLETED counts as success. CANCELED, FAILED and WAITING_FOR_NETWORK all count as
            // failure, so a transfer paused for lost network ends the upload instead of waiting.
            // Each branch first clears the transfer and deletes the local file, then notifies, so
            // sBusy goes false only after cleanup. Other states, such as IN_PROGRESS, are ignored.
            if (transferState == TransferState.COMPLETED) {
                clearS3Connect();
                deleteLocalFile(mFile);
                callbackFinished(mBucket, mKey, mMetadata);
            } else if (transferState == TransferState.CANCELED) {
                clearS3Connect();
                deleteLocalFile(mFile);
                callbackFailed();
            } else if (transferState == TransferState.FAILED) {
                clearS3Connect();
                deleteLocalFile(mFile);
                callbackFailed();
            } else if (transferState == TransferState.WAITING_FOR_NETWORK) {
                clearS3Connect();
                deleteLocalFile(mFile);
                callbackFailed();
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // nop
        }

        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, e.getMessage(), e);
            clearS3Connect();
            deleteLocalFile(mFile);
            callbackFailed();
        }
    }
}

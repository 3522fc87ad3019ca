/*
 * Wraps Twitter Kit calls for posting: a login check, an image upload, a status update and a
 * composer dialog. uploadTwitterMedia and tweet run their API calls asynchronously and return
 * jdeferred promises that the callbacks later resolve or reject. The expected order is to upload
 * first, then pass the resolved media id, possibly null, into tweet. Both calls use the currently
 * active session.
 */
package jp.co.telmetia.ouennavi.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import jp.co.telmetia.ouennavi.OuennaviApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class TwitterKitUtil {
    public final static String TAG = "TwitterKitUtil";

    /**
     * Twitterログイン済みかどうかを判定する
     *
     * @return true: ログイン済み
     */
    public static boolean isLoggedInTwitter() {
        // A null active session from the session manager gives false.
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        return session != null;
    }

    /**
     * TwitterにMediaをアップロードする。
     * アップロードが完了するとmediaIdが渡され、これをツイートAPIに指定することでMediaの添付が可能になる。
     *
     * @param imageUri 画像URI（OR null）
     * @return mediaId
     */
    public static Promise<String, Exception, ?> uploadTwitterMedia(
            @Nullable final Uri imageUri) {
        final Deferred<String, Exception, Object> deferred = new DeferredObject<>();

        // With no image the promise resolves at once with a null media id, which callers can pass
        // straight to tweet.
        if (imageUri == null) {
            deferred.resolve(null);
            return deferred.promise();
        }

        // Reads the whole image into memory through the application context before any network
        // call.
        byte[] imageByteArray = MediaUtil.getBytes(imageUri, OuennaviApplication.getInstance());

        // 画像のバイト列を取得できなかった場合は失敗とする
        if (imageByteArray == null) {
            // The promise is rejected and returned at once, so no upload request is sent.
            deferred.reject(new Exception("Get byte array failed."));
            return deferred.promise();
        }


        // アップロード処理
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // Client bound to the active session, so the upload runs under that session.
        TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(session);
        apiClient.getStatusesService();
        MediaService mediaService = apiClient.getMediaService();

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imageByteArray);

        // enqueue returns immediately and the callback fires later, so the promise returned below
        // is still pending at that point.
        mediaService.upload(requestBody, null, null).enqueue(
                new Callback<Media>() {
                    @Override
                    public void success(Result<Media> result) {
                        // The string form of the media id is what tweet takes as its last
                        // argument.
                        String mediaId = result.data.mediaIdString;
                        deferred.resolve(mediaId);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // The failure is printed and also passed on as the rejection reason.
                        exception.printStackTrace();
                        deferred.reject(exception);
                    }
                });
        return deferred.promise();
    }

    /**
     * Twitterにツイートする。
     *
     * @param tweet ツイートテキスト
     * @param mediaId MediaId（OR null）
     */
    public static Promise<Void, Exception, Object> tweet(String tweet, String mediaId) {
        final Deferred<Void, Exception, Object> deferred = new DeferredObject<>();

        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(session);
        StatusesService statusesService= apiClient.getStatusesService();

        // Only the status text and mediaId are sent; the seven nulls in between leave the other
        // update options unset.
        statusesService.update(tweet.toString(), null, null,
                null, null, null, null, null, mediaId)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        // Resolves with null because the promise carries Void; the posted Tweet is
                        // not passed on.
                        deferred.resolve(null);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        exception.printStackTrace();
                        Log.e(TAG, "failure: " + exception.toString());
                        deferred.reject(exception);
                    }
                });
        return deferred.promise();
    }

    /**
     * TwitterDialogを表示する。
     *
     * @param tweet ツイートテキスト
     * @param imageUri 画像URI（OR null）
     * @param activity 表示元のActivity
     */
    public static void showTweetDialog(String tweet,
                                       @Nullable Uri imageUri,
                                       Activity activity) {
        // Unlike tweet, this opens a composer from the given activity with the text and optional
        // image filled in, and returns nothing about the outcome.
        TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                .text(tweet);
        if (imageUri != null) {
            builder.image(imageUri);
        }
        builder.show();
    }

}

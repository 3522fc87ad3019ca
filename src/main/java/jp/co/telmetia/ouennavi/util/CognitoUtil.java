/*
 * Obtains Amazon Cognito identity data off the main thread and hands the result back on it. Both
 * async methods build a fresh caching credentials provider from string resources. Each runs the
 * blocking SDK call on a one-shot single-thread executor and then posts the outcome to a Handler
 * bound to the main Looper. getIdentityIdAsync reports through a listener callback, while
 * getCredentials returns a jdeferred promise that is resolved or rejected on the main thread.
 */
package jp.co.telmetia.ouennavi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.telmetia.ouennavi.R;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CognitoUtil {

    private static final String TAG = CognitoUtil.class.getSimpleName();

    public interface GetIdentityIdListener {
        void onSuccess(String identityId);
    }

    public static void getIdentityIdAsync(Context context, GetIdentityIdListener listener) {
        // バックグラウンドで取得し、メインスレッドで結果を通知する
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            // A blocking call that may reach the network. If it throws, the exception ends the
            // task inside the Future that submit returned, and the listener is not called.
            String identityId = createCredentialsProvider(context).getIdentityId();
            handler.post(() -> {
                Log.d(TAG, "onPostExecute()");
                listener.onSuccess(identityId);
            });
        });
        // Calling shutdown right after submit lets the queued task run to completion and then
        // releases the thread, so each call uses its own short-lived executor.
        executor.shutdown();
    }

    /**
     * Cognitoの認証プロバイダを生成する
     */
    public static CognitoCachingCredentialsProvider createCredentialsProvider(Context context) {
        // Passing the application context keeps the provider from holding the caller's Activity.
        // Regions.fromName throws IllegalArgumentException if the region string is not a known
        // region name.
        return new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                context.getString(R.string.apig_cognito_identity_pool_id),
                Regions.fromName(context.getString(R.string.apig_region)));
    }

    /**
     * 非同期でAWSCredentialsを取得する
     */
    public static Promise<AWSCredentials, Exception, ?> getCredentials(Context context) {
        DeferredObject<AWSCredentials, Exception, Void> deferred = new DeferredObject<>();
        AWSCredentialsProvider credentialsProvider = createCredentialsProvider(context);
        // バックグラウンドで取得し、メインスレッドで結果を通知する
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            AWSCredentials credentials = null;
            try {
                // Any failure is printed and becomes a null result, so callers only see the
                // generic rejection below and never the original exception.
                credentials = credentialsProvider.getCredentials();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final AWSCredentials result = credentials;
            // Resolving on the main thread makes done and fail callbacks that are already attached
            // to the promise run there.
            handler.post(() -> {
                if(result == null) {
                    deferred.reject(new Exception("AWSCredentials is null."));
                } else {
                    deferred.resolve(result);
                }
            });
        });
        executor.shutdown();
        // Returned before the background work finishes; callers attach their callbacks to it.
        return deferred.promise();
    }

}

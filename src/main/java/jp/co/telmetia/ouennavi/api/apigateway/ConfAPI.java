/*
 * Fetches the server's configuration. Credentials come from CognitoUtil first. Then an
 * authenticated GET to the conf path is added to the shared RequestManager queue, and its JSON
 * object body is mapped onto ServerConfig. The public method chains these two steps, and the
 * package-private overload does the request part alone.
 */
package jp.co.telmetia.ouennavi.api.apigateway;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiJsonObjectRequest;
import jp.co.telmetia.ouennavi.data.network.RequestManager;
import jp.co.telmetia.ouennavi.entity.lambda.v1.ServerConfig;
import jp.co.telmetia.ouennavi.util.CognitoUtil;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;

public class ConfAPI extends OuennaviApiBase {

    @SuppressWarnings("unused")
    private static final String TAG = ConfAPI.class.getSimpleName();

    /**
     * Constructor
     *
     * @param context
     */
    public ConfAPI(Context context) {
        super(context);
    }

    /**
     * サーバーの設定値を取得します。
     *
     * @return ServerConfig
     */
    public Promise<ServerConfig, Exception, ?> getServerConfig() {

        // 認証情報の取得
        return CognitoUtil.getCredentials(getContext())
                // getServerConfigの実行
                .then(new DonePipe<AWSCredentials, ServerConfig, Exception, Object>() {
                    @Override
                    public Promise<ServerConfig, Exception, Object> pipeDone(AWSCredentials result) {
                        // Runs once the credentials resolve. If getting them fails, the returned
                        // promise is rejected and no request is sent.
                        return getServerConfig(result);
                    }
                });
    }

    /**
     * Takes credentials the caller already holds and skips the credential step. The promise it
     * returns is settled by the Volley callbacks.
     */
    Promise<ServerConfig, Exception, Object> getServerConfig(AWSCredentials credentials) {

        // 返却用Promise
        final DeferredObject<ServerConfig, Exception, Object> deferred = new DeferredObject<ServerConfig, Exception, Object>();

        // APIのURLを作成します
        String path = "/v1/conf";
        String url = getURL(path);

        // リクエストオブジェクトを作成します
        OuennaviApiJsonObjectRequest request;
        // Unlike the athletes array request, this constructor declares no checked exception, so it
        // needs no try block or early rejection.
        request = new OuennaviApiJsonObjectRequest(
                getContext(),
                Request.Method.GET,
                url,
                credentials,
                // Success Listener
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // IDENTITY naming matches JSON keys to ServerConfig field names exactly.
                        // Gson ignores keys with no matching field and leaves fields unset when
                        // their key is absent.
                        Gson gson = new GsonBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                                .create();
                        ServerConfig server_config = gson.fromJson(response.toString(), ServerConfig.class);
                        deferred.resolve(server_config);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A VolleyError covers both connection failures and error status codes, and it is
                // passed on unchanged as the rejection.
                deferred.reject(error);
            }
        });

        // APIのリクエストを実行します
        RequestManager.getInstance(getContext()).addJsonObjectRequestToRequestQueue(request);

        return deferred.promise();
    }


}

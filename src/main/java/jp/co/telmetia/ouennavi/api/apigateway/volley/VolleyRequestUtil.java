/*
 * Builds the authentication headers for calls to an AWS API Gateway endpoint made through Volley.
 * createCredentialProvider supplies Cognito-backed credentials. createHeaders cuts the path out of
 * the request URL and turns the Volley method code into its HTTP name. It then passes these, with
 * the host from resources, to AwsSignatureV4Util.getCognitoHeader and returns its result as the
 * header map. Checked signing errors come back as AuthFailureError.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest;

/**
 * Volleyで使用する
 * AuthFailureError のためのヘッダーを作成するクラス
 */
public class VolleyRequestUtil {

    /** AWS APIG.ホスト末尾の共通文字 */
    private static final String HOST_SUFFIX = "amazonaws.com";

    /**
     * AWSでのAPIGateway呼び出しの際の認証に使用するコグニトと連携したクレデンシャルプロバイダーの生成
     */
    public static AWSCredentialsProvider createCredentialProvider(Context context) {
        // Amazon Cognito 統合
        return new CognitoCachingCredentialsProvider(
                context,
                context.getString(R.string.apig_cognito_identity_pool_id),
                Regions.fromName(context.getString(R.string.apig_region))
        );
    }

    /**
     * Lambdaとの通信時のヘッダーを作成
     *
     * @param method 0: GET 1: POST 2: PUT 3: DELETE
     * @throws AuthFailureError
     */
    public static Map<String, String> createHeaders(
            Context context, int method, String url, HeaderRequest headerRequest, AWSCredentials credentials, String region, String body
    ) throws AuthFailureError {
        // Everything after the host, including any query string, becomes the canonical URI, while
        // the query-parameter map passed on is always empty.
        return createHeader(
                getCanonicalURI(url),
                new HashMap<String, String>(),
                method,
                headerRequest,
                credentials,
                context,
                region,
                body
        );
    }

    /**
     * リクエストURLからCanonicalURIを推測取得
     */
    static String getCanonicalURI(String url) {
        // URI末尾のamazonaws.comの末尾から抜き取ることにする
        int endIdx = url.indexOf(HOST_SUFFIX) + HOST_SUFFIX.length();
        return url.substring(endIdx);
    }


    /**
     * 認証に必要なヘッダー情報を取得
     * @param method 0: GET 1: POST 2: PUT 3: DELETE
     * @throws AuthFailureError
     */
    static Map<String, String> createHeader(
            String canonicalURI, Map<String, String> queryParams, int method,HeaderRequest headerRequest, AWSCredentials credentials, Context context, String region, String payload
    ) throws AuthFailureError {
        // A method code not listed below yields an empty string, which is still passed on to
        // signing.
        String methodStr = getMethodStr(method);

        try {
            // The credentials must be AWSSessionCredentials, otherwise the cast throws
            // ClassCastException, which the catches below do not wrap. The host is read from
            // resources rather than from the URL, and the region comes from the caller.
            return AwsSignatureV4Util.getCognitoHeader(
                    (AWSSessionCredentials) credentials,
                    queryParams,
                    methodStr,
                    headerRequest,
                    context.getString(R.string.apig_host),
                    region,
                    canonicalURI,
                    payload
            );
        } catch (NoSuchAlgorithmException e) {
            // Each checked exception from signing is rewrapped with its message and cause, so the
            // caller only has to handle AuthFailureError.
            throw new AuthFailureError(e.getMessage(), e);
        } catch (InvalidKeyException e) {
            throw new AuthFailureError(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    /**
     * メソッドタイプから文字列を取得する
     * @param methodType 0: GET 1: POST 2: PUT 3: DELETE
     */
    private static String getMethodStr(int methodType) {
        // Maps Volley's Request.Method constants to the HTTP method name that goes into the
        // signature.
        switch(methodType) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
            case Request.Method.PATCH:
                return "PATCH";
            default:
                return "";
        }
    }

}

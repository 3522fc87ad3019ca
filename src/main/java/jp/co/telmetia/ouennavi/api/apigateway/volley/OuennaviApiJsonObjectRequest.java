/*
 * A Volley request for a JSON object answer. Its headers are computed from the method, URL,
 * credentials, region and either header parameters or a body. The three public constructors all
 * funnel into the private one, leaving the unused input null. getHeaders builds the headers on its
 * first call, caches them, then lays any addHeaders entries over them. getBody sends the same body
 * string as UTF-8, and the response text is parsed into a JSONObject for the listener.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest;

/**
 * Signed API Gateway request answered by a JSON object. Parameters go either in headers (a
 * HeaderRequest) or in a JSON body (a String).
 */
public class OuennaviApiJsonObjectRequest extends Request<JSONObject> {

    private final Context context;
    private final HeaderRequest headerRequest;
    private final String body;
    private final AWSCredentials credentials;
    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> additionalHeaders = new HashMap<>();
    /**
     * Null until the first getHeaders call, after which it is returned as it is.
     */
    private Map<String, String> headers;

    public OuennaviApiJsonObjectRequest(Context context, int method, String url, AWSCredentials credentials,
                                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Neither header parameters nor a body: the request sends nothing, and its headers are
        // computed over an empty body.
        this(context, method, url, null, null, credentials, listener, errorListener);
    }

    public OuennaviApiJsonObjectRequest(Context context, int method, String url, HeaderRequest headerRequest,
                                        AWSCredentials credentials, Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        this(context, method, url, headerRequest, null, credentials, listener, errorListener);
    }

    public OuennaviApiJsonObjectRequest(Context context, int method, String url, String body,
                                        AWSCredentials credentials, Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        this(context, method, url, null, body, credentials, listener, errorListener);
    }

    private OuennaviApiJsonObjectRequest(Context context, int method, String url, HeaderRequest headerRequest,
                                         String body, AWSCredentials credentials,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.headerRequest = headerRequest;
        this.body = body;
        this.credentials = credentials;
        this.listener = listener;
        // The cache key is the URL alone, which would mix up answers to different header parameters.
        setShouldCache(false);
    }

    /**
     * Added after the request's own signed headers, so a key given here replaces the same key.
     */
    public void addHeaders(Map<String, String> headers) {
        // Entries take effect only if they are added before the first getHeaders call, since the
        // cached map is not rebuilt afterwards.
        additionalHeaders.putAll(headers);
    }

    /**
     * Built once, because encoding rewrites the request's fields in place; a retry reuses them.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers == null) {
            if (headerRequest != null) {
                try {
                    headerRequest.encodeString();
                } catch (UnsupportedEncodingException | IllegalAccessException e) {
                    // AuthFailureError is a VolleyError, so Volley reports it to the error
                    // listener and the request is not sent.
                    throw new AuthFailureError(e.getMessage(), e);
                }
            }
            // A null body is passed as an empty string, which matches getBody sending no body in
            // that case.
            headers = VolleyRequestUtil.createHeaders(context, getMethod(), getUrl(), headerRequest, credentials,
                    context.getString(R.string.apig_region), body == null ? "" : body);
            headers.putAll(additionalHeaders);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // UTF-8 is the charset named in the content type, so the bytes sent are the text given to
        // the header computation.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type, with utf-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Unreadable text or invalid JSON becomes a ParseError, which reaches the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}

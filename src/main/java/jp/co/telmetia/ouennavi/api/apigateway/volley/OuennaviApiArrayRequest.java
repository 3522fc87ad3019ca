package jp.co.telmetia.ouennavi.api.apigateway.volley;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest;

/**
 * Signed API Gateway request answered by a JSON array. The parameters travel in headers (see
 * HeaderRequest). T names the element type the caller parses the array into.
 */
public class OuennaviApiArrayRequest<T> extends Request<JSONArray> {

    private final Context context;
    private final HeaderRequest headerRequest;
    private final AWSCredentials credentials;
    private final Response.Listener<JSONArray> listener;
    private Map<String, String> headers;

    public OuennaviApiArrayRequest(Context context, int method, String url, HeaderRequest headerRequest,
                                   AWSCredentials credentials, Response.Listener<JSONArray> listener,
                                   Response.ErrorListener errorListener) throws JSONException {
        super(method, url, errorListener);
        this.context = context;
        this.headerRequest = headerRequest;
        this.credentials = credentials;
        this.listener = listener;
        // The cache key is the URL alone, which would mix up answers to different header parameters.
        setShouldCache(false);
    }

    /**
     * Built once, because encoding rewrites the request's fields in place; a retry reuses them.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers == null) {
            try {
                headerRequest.encodeString();
            } catch (UnsupportedEncodingException | IllegalAccessException e) {
                throw new AuthFailureError(e.getMessage(), e);
            }
            headers = VolleyRequestUtil.createHeaders(context, getMethod(), getUrl(), headerRequest, credentials,
                    context.getString(R.string.apig_region), "");
        }
        return headers;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }
}

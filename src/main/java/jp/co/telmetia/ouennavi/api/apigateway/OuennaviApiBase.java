package jp.co.telmetia.ouennavi.api.apigateway;

import android.content.Context;

import jp.co.telmetia.ouennavi.R;

/**
 * Base of the API Gateway calls: the URL is the apig_endpoint setting followed by the API path.
 */
public abstract class OuennaviApiBase extends GateWayApiBase {

    public OuennaviApiBase(Context context) {
        super(context);
    }

    /**
     * @param path APIのPATH, e.g. "/v1/conf"
     */
    @Override
    protected String getURL(String path) {
        return getContext().getString(R.string.apig_endpoint) + path;
    }
}

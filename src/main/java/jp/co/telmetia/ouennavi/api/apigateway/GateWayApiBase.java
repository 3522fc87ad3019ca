/*
 * Holds the Context given at construction for subclasses to read. Each subclass decides how to
 * turn an API path into a full URL.
 */
package jp.co.telmetia.ouennavi.api.apigateway;

import android.content.Context;

abstract class GateWayApiBase {

    private Context context;

    /**
     * Constructor
     * @param context
     */
    GateWayApiBase(Context context){
        super();
        this.context = context;
    }

    protected Context getContext(){
        return this.context;
    }


    /**
     * URLを取得
     *
     * @param path APIのPATH
     * @return 接続先URL
     */
    protected abstract String getURL(String path);


}

/*
 * Loads a remote JSON config and hands it back as a DynamicConfig through a jdeferred promise. The
 * GET is queued on the RequestManager queue and the promise is returned at once. Volley later
 * calls either the success listener, which maps the JSON object with Gson, or the error listener.
 */
package jp.co.telmetia.ouennavi.api

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.common.AWSConst
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.DynamicConfig
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONObject

class DynamicConfigAPI(val context: Context) {
    /**
     * Fetches the latest dynamicconfig.json from the admin S3 bucket (unsigned). A network or HTTP
     * error rejects the promise.
     */
    fun getDynamicConfig(): Promise<DynamicConfig, Exception, Any> {
        // S3_URL_FORMAT is filled with the bucket first and the object key second.
        val url = AWSConst.S3_URL_FORMAT.format(AWSConst.S3_BUCKET_ADMIN, "dynamicconfig.json")
        val deferredObject = DeferredObject<DynamicConfig, Exception, Any>()
        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> {
                // IDENTITY: the JSON keys are the snake_case property names of DynamicConfig.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                // The JSONObject is turned back into text because Gson parses strings, not
                // org.json objects.
                deferredObject.resolve(gson.fromJson(it.toString(), DynamicConfig::class.java))
            },
            Response.ErrorListener {
                // The VolleyError is itself an Exception, so it goes to the promise unchanged.
                deferredObject.reject(it)
            })
        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)
        return deferredObject.promise()
    }
}

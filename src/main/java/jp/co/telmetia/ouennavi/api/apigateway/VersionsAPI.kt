/*
 * Reads the server's supported-version answer with one signed GET to /v1/versions and returns it
 * as a SupportVersion through a jdeferred promise. The first overload obtains Cognito credentials
 * and pipes them into the second, which queues the request. The promise settles when Volley calls
 * the success or the error listener.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiJsonObjectRequest
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.SupportVersion
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * Fetches the lowest app versions the server still supports.
 */
class VersionsAPI(context: Context) : OuennaviApiBase(context) {

    fun getSupportVersion(): Promise<SupportVersion, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, SupportVersion, Exception, Any> {
            getSupportVersion(it)
        })
    }

    fun getSupportVersion(credential: AWSCredentials): Promise<SupportVersion, Exception, Any> {
        val deferred = DeferredObject<SupportVersion, Exception, Any>()
        // This constructor sets neither header parameters nor a body, so the request sends nothing
        // and its headers are computed over an empty payload.
        val request = OuennaviApiJsonObjectRequest(
            context,
            Request.Method.GET,
            getURL("/v1/versions"),
            credential,
            { response ->
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                // A new Gson is built for each response; field names are matched as declared.
                deferred.resolve(gson.fromJson(response.toString(), SupportVersion::class.java))
            },
            { error ->
                deferred.reject(error)
            })
        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)
        return deferred.promise()
    }
}

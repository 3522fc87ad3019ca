/*
 * Registers a push token by POSTing it as JSON to the API Gateway path /v1/pushtoken. The
 * one-argument overload fetches Cognito credentials and pipes them into the two-argument one. That
 * overload serialises the token once and uses the same string as the request body and as input to
 * VolleyRequestUtil.createHeaders. createHeaders also takes the credentials and the region from
 * the apig_region resource. The promise resolves with null on success.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context

import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiStringRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.VolleyRequestUtil
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.SubscribePushToken
import jp.co.telmetia.ouennavi.util.CognitoUtil

import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * APIGatewayにPushTokenを登録する
 */
class PushTokenAPI(context: Context) : OuennaviApiBase(context) {
    val TAG = "PushTokenAPI"

    fun subscribe(subscribePushToken: SubscribePushToken): Promise<Void?, Exception, Any> {
        return CognitoUtil.getCredentials(context)
            .then(DonePipe<AWSCredentials, Void?, Exception, Any> { credentials ->
                this.subscribe(credentials, subscribePushToken)
            })
    }

    fun subscribe(
        credentials: AWSCredentials,
        subscribePushToken: SubscribePushToken
    ): Promise<Void?, Exception, Any> {
        val deferredObject = DeferredObject<Void?, Exception, Any>()
        // IDENTITY naming keeps the SubscribePushToken field names as the JSON keys.
        val jsonData = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
            .toJson(subscribePushToken)
        val apiPath = "/v1/pushtoken"
        val url = getURL(apiPath)

        val request = OuennaviApiStringRequest(
            Request.Method.POST,
            url,
            jsonData,
            {
                // The response string is ignored, and success resolves with null.
                deferredObject.resolve(null)
            },
            { e ->
                e.printStackTrace()

                deferredObject.reject(e)
            })

        val headers =
            VolleyRequestUtil.createHeaders(
                this.context,
                Request.Method.POST,
                url,
                subscribePushToken,
                credentials,
                this.context.getString(R.string.apig_region),
                jsonData
            )

        // Headers are attached before the request is queued so they are in place when the queue
        // sends it.
        request.addHeaders(headers)

        RequestManager.getInstance(context).addStringRequestToRequestQueue(request)
        return deferredObject.promise()
    }
}

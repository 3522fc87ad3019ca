/*
 * Registers a user by POSTing a PostUserRequest to /v1/users with signed headers. The first
 * overload fetches Cognito credentials and pipes them into the second, so a credentials failure
 * rejects before any request is made. The second encodes the request, serializes it, computes the
 * headers over that exact JSON and queues a string request.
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
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.PostUserRequest
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * Registers the user's profile (name and avatar location) under the Cognito identity.
 */
class UserAPI(context: Context) : OuennaviApiBase(context) {

    fun postUser(cognitoId: String, name: String?, avatarS3Bucket: String?, avatarS3Key: String?): Promise<Void?, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, Void?, Exception, Any> {
            // A new PostUserRequest is built on each call, so each object is encoded once here.
            postUser(it, PostUserRequest(cognitoId, name, avatarS3Bucket, avatarS3Key))
        })
    }

    /**
     * Resolves with null on any 2xx; the response body is not read.
     */
    fun postUser(credentials: AWSCredentials, postUserRequest: PostUserRequest): Promise<Void?, Exception, Any> {
        val deferred = DeferredObject<Void?, Exception, Any>()
        val url = getURL("/v1/users")
        // The strings are URL-encoded before the body is written, so body and headers carry the
        // same values.
        postUserRequest.encodeString()
        val jsonData = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().toJson(postUserRequest)

        val request = OuennaviApiStringRequest(
            Request.Method.POST,
            url,
            jsonData,
            { deferred.resolve(null) },
            { e ->
                e.printStackTrace()
                deferred.reject(e)
            })
        // Computed from the same URL, method and JSON text that the request sends; the request
        // object supplies the header parameters.
        request.addHeaders(
            VolleyRequestUtil.createHeaders(
                context, Request.Method.POST, url, postUserRequest, credentials,
                context.getString(R.string.apig_region), jsonData
            )
        )
        // Queued only after the headers are attached, so the request goes out with them.
        RequestManager.getInstance(context).addStringRequestToRequestQueue(request)
        return deferred.promise()
    }
}

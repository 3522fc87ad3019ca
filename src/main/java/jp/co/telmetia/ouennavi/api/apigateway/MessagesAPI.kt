/*
 * Each message call first obtains Cognito credentials through CognitoUtil and pipes them into a
 * signed Volley request on the path /v1/messages, so a credentials failure rejects the returned
 * promise before any request is queued. Listing runs as an OuennaviApiArrayRequest whose filters
 * travel as headers. Posting, deleting and reporting share send, which differs per call only in
 * method, path suffix, header parameters and JSON body. Every promise settles when Volley delivers
 * the response.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiStringRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.VolleyRequestUtil
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.Message
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.CreateMessageRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.DeleteMessageRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.ListMessageRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.ReportViolationRequest
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * おうメッセージ (timeline messages): list, post, delete and report.
 */
class MessagesAPI(context: Context) : OuennaviApiBase(context) {

    /**
     * Newest first. offsetTimestamp pages to messages older than it; toNumbercards and fromUuid
     * filter when not null.
     */
    fun getMessages(raceId: String, offsetTimestamp: String?, toNumbercards: Array<String>?, fromUuid: String?): Promise<ArrayList<Message>, Exception, Any> {
        // The DonePipe returns the inner request's promise, so the outer promise settles with the
        // list or with the request error.
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<Message>, Exception, Any> {
            getMessages(it, ListMessageRequest(raceId, offsetTimestamp, toNumbercards, fromUuid))
        })
    }

    /**
     * Lets a caller that already holds credentials skip the Cognito step; the request's headers
     * are built from listMessageRequest when Volley asks for them.
     */
    fun getMessages(credential: AWSCredentials, listMessageRequest: ListMessageRequest): Promise<ArrayList<Message>, Exception, Any> {
        val deferred = DeferredObject<ArrayList<Message>, Exception, Any>()
        val request = OuennaviApiArrayRequest<Message>(
            context,
            Request.Method.GET,
            getURL(PATH),
            listMessageRequest,
            credential,
            { response ->
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                val messages = ArrayList<Message>()
                // Each array element is turned back into text for Gson. An empty array resolves an
                // empty list, and three elements give three messages in the server's order.
                for (i in 0 until response.length()) {
                    messages.add(gson.fromJson(response.get(i).toString(), Message::class.java))
                }
                deferred.resolve(messages)
            },
            { error ->
                error.printStackTrace()
                deferred.reject(error)
            })
        RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(request)
        return deferred.promise()
    }

    fun postMessage(createMessageRequest: CreateMessageRequest): Promise<Void?, Exception, Any> {
        val body = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().toJson(createMessageRequest)
        // No header parameters here: the whole request travels in the body, serialized with field
        // names kept as declared.
        return send(Request.Method.POST, PATH, null, body)
    }

    fun deleteMessage(raceId: String, timestamp: String, fromUuid: String): Promise<Void?, Exception, Any> {
        // The identifying fields go only as header parameters, and the empty body is what the
        // headers are computed over.
        return send(Request.Method.DELETE, PATH, DeleteMessageRequest(raceId, timestamp, fromUuid), "")
    }

    fun reportViolation(raceId: String, timestamp: String, identityId: String): Promise<Void?, Exception, Any> {
        val reportViolationRequest = ReportViolationRequest(raceId, timestamp, identityId)
        val body = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().toJson(reportViolationRequest)
        // The same object is sent twice, as header parameters and as the JSON body, to
        // /v1/messages/violations.
        return send(Request.Method.POST, "$PATH/violations", reportViolationRequest, body)
    }

    /**
     * Signed request whose answer body is not read: resolves with null on any 2xx.
     */
    private fun send(method: Int, path: String, headerRequest: HeaderRequest?, body: String): Promise<Void?, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, Void?, Exception, Any> { credentials ->
            val deferred = DeferredObject<Void?, Exception, Any>()
            val url = getURL(path)
            val request = OuennaviApiStringRequest(
                method,
                url,
                body,
                { deferred.resolve(null) },
                { e ->
                    e.printStackTrace()
                    deferred.reject(e)
                })
            // The headers are computed from the same method, URL and body string that the request
            // sends, so they describe exactly what goes out.
            request.addHeaders(
                VolleyRequestUtil.createHeaders(
                    context, method, url, headerRequest, credentials,
                    context.getString(R.string.apig_region), body
                )
            )
            RequestManager.getInstance(context).addStringRequestToRequestQueue(request)
            // Returned from the pipe, so send's promise follows this request.
            deferred.promise()
        })
    }

    companion object {
        private const val PATH = "/v1/messages"
    }
}

/*
 * Wraps the /v1/user_athlete_lists endpoint in promise-based calls that read and create a user's
 * athlete list. Each operation has an overload that first gets AWS credentials from CognitoUtil
 * and pipes them into the overload that takes credentials. That overload builds an
 * OuennaviApiJsonObjectRequest and queues it on the shared RequestManager. It returns a
 * DeferredObject's promise, which the Volley success or error callback settles later.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import android.util.Log

import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiJsonObjectRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.VolleyRequestUtil
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserAthleteList
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.CreateUserAthleteListRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetUserAthleteListRequest
import jp.co.telmetia.ouennavi.util.CognitoUtil

import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class UserAthleteListAPI(context: Context) : OuennaviApiBase(context) {

    companion object {
        const val TAG = "UserAthleteListAPI"
    }

    /**
     * If getting the credentials fails, the rejection passes through the pipe, and no request is
     * built or sent.
     */
    fun getUserAthleteList(uuid: String): Promise<UserAthleteList, Exception, Any> {

        return CognitoUtil.getCredentials(context)
                .then(DonePipe { credentials: AWSCredentials ->
                    getUserAthleteList(credentials, uuid)
                })
    }

    fun getUserAthleteList(credentials: AWSCredentials, uuid: String): Promise<UserAthleteList, Exception, Any> {

        val deferred = DeferredObject<UserAthleteList, Exception, Any>()

        val url = getURL("/v1/user_athlete_lists")

        // The uuid selects whose list is fetched. The request object is handed to the JSON request
        // as is, unlike createUserAthleteList, which serializes its body itself.
        val requestBody =
            GetUserAthleteListRequest(
                uuid
            )

        val stringRequest = OuennaviApiJsonObjectRequest(
            context,
            Request.Method.GET,
            url,
            requestBody,
            credentials,
            {

                // IDENTITY naming maps JSON keys onto UserAthleteList fields by their exact names.
                val gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

                val responseData = gson.fromJson(it.toString(), UserAthleteList::class.java)


                deferred.resolve(responseData)
            },
            {

                // With no networkResponse, for example after a timeout, statusCode is null and the
                // call is rejected. A 404 resolves with null, so callers must handle a null
                // UserAthleteList.
                if (it.networkResponse?.statusCode == 404) {
                    // 404は、〇〇さんが作成したナンバーカードリストは存在しない、という意味なので正常に処理
                    deferred.resolve(null)
                } else {

                    it.printStackTrace()
                    deferred.reject(it)
                }
            }
        )

        // Queuing starts the call. The promise is returned before any response arrives.
        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(stringRequest)

        return deferred.promise()
    }

    fun createUserAthleteList(raceId: String, numbercards: List<String>): Promise<String, Exception, Any> {

        return CognitoUtil.getCredentials(context)
                .then(DonePipe { credentials: AWSCredentials ->
                    createUserAthleteList(credentials, raceId, numbercards)
                })
    }

    /**
     * Posts a race id and its number cards, and resolves with the uuid of the created list.
     */
    fun createUserAthleteList(credentials: AWSCredentials, raceId: String, numbercards: List<String>): Promise<String, Exception, Any> {

        val deferred = DeferredObject<String, Exception, Any>()

        val url = getURL("/v1/user_athlete_lists")

        val requestBody =
            CreateUserAthleteListRequest(
                raceId,
                numbercards
            )

        val gson =
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

        // The same JSON string is used as the body and is also passed to createHeaders below, so
        // both work from identical content.
        val requestJsonStr = gson.toJson(requestBody)

        Log.i(TAG, requestJsonStr)

        val stringRequest = OuennaviApiJsonObjectRequest(
            context,
            Request.Method.POST,
            url,
            requestJsonStr,
            credentials,
            {

                // A successful reply with no uuid key becomes a rejection, so a resolved value is
                // always the server's uuid string.
                if (it.has("uuid")) {
                    val uuid = it.getString("uuid")

                    Log.i(TAG, "uuid:$uuid")
                    deferred.resolve(uuid)
                } else {
                    deferred.reject(Exception("uuid not found"))
                }
            },
            {
                it.printStackTrace()
                deferred.reject(it)
            }
        )

        // These headers are added before the request is queued below.
        stringRequest.addHeaders(
                VolleyRequestUtil.createHeaders(
                        context,
                        Request.Method.POST,
                        url,
                        requestBody,
                        credentials,
                        context.getString(R.string.apig_region),
                        requestJsonStr
                ))

        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(stringRequest)

        return deferred.promise()
    }
}

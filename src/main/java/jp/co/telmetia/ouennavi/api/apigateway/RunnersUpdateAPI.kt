/*
 * Fetches a single UpdateRaceDetails object for one race. Once CognitoUtil supplies AWS
 * credentials, the credential overload appends the race id, zero-padded to 15 digits, to the
 * runners_update path. It then queues a JSON object request, and Gson maps the response with
 * IDENTITY naming.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiJsonObjectRequest
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class RunnersUpdateAPI(context: Context) : OuennaviApiBase(context) {
    val TAG: String = "RunnersUpdateAPI"

    fun getFormattedEventId(raceId: Long): String {
        // Pads with leading zeros to a width of 15, so race id 12345 becomes "000000000012345". A
        // value with more than 15 digits is kept in full.
        return String.format("%1$015d", raceId)
    }

    fun getUpdateRaceDetails(raceId: Long): Promise<UpdateRaceDetails, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, UpdateRaceDetails, Exception, Any>() { _credential ->
            getUpdateRaceDetails(_credential, raceId)
        })
    }

    fun getUpdateRaceDetails(
        credential: AWSCredentials,
        raceId: Long
    ): Promise<UpdateRaceDetails, Exception, Any> {
        val deferred = DeferredObject<UpdateRaceDetails, Exception, Any>()

        // The id travels as a path segment, and unlike the array requests, no request object is
        // sent.
        val url = this.getURL("/v1/runners_update/") + getFormattedEventId(raceId)
        val updateRaceDetailsRequest: OuennaviApiJsonObjectRequest = OuennaviApiJsonObjectRequest(
            context,
            Request.Method.GET,
            url,
            credential,
            { response ->
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                // The response is one JSON object rather than an array, so it maps straight to
                // UpdateRaceDetails.
                val updateRaceDetails =
                    gson.fromJson(response.toString(), UpdateRaceDetails::class.java)
                deferred.resolve(updateRaceDetails)
            },
            { error ->
                error.printStackTrace()
                deferred.reject(error)
            })

        RequestManager.getInstance(context)
            .addJsonObjectRequestToRequestQueue(updateRaceDetailsRequest)
        return deferred.promise()
    }


}

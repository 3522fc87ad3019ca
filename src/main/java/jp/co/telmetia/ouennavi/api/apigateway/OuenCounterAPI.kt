/*
 * Cheer-count and location calls against API Gateway. Each call first fetches Cognito credentials,
 * then queues one signed Volley request and resolves its promise from the listener. Race ids
 * always pass through RaceContextUtil.formatRaceId before being sent. The three GET calls put
 * their parameters in headers through a HeaderRequest; putUserLocation sends a JSON body and also
 * adds a second header set computed from the same request object. One Gson instance, shared by the
 * whole object, reads and writes every payload with field names kept as declared.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiJsonObjectRequest
import jp.co.telmetia.ouennavi.api.apigateway.volley.VolleyRequestUtil
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.AthleteLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.entity.lambda.v1.UserLocation
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetAthleteLocationsRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetOuenCountRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetUserLocationsRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetUserLocationsRequestTerm
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.HeaderRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.PutUserLocationRequest
import jp.co.telmetia.ouennavi.ext.UserLocationData
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * 応援カウンター: the user's cheer count, sending the user's location, and the athlete and
 * supporter location grids for the heat maps. The event id is the race id zero-padded to 15 digits.
 */
class OuenCounterAPI(context: Context) : OuennaviApiBase(context) {

    /**
     * Gson holds no per-call state, so one instance serves all requests and response listeners of
     * this object.
     */
    private val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

    fun getOuenCount(cognitoId: String, raceId: Long): Promise<OuenCount, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, OuenCount, Exception, Any> { credential ->
            val deferred = DeferredObject<OuenCount, Exception, Any>()
            // GetOuenCountRequest goes in as header parameters with no body, so the request's
            // headers are computed over an empty payload.
            val request = OuennaviApiJsonObjectRequest(
                context,
                Request.Method.GET,
                getURL("/v1/ouen_counts"),
                GetOuenCountRequest(cognitoId, RaceContextUtil.formatRaceId(raceId)),
                credential,
                { response -> deferred.resolve(gson.fromJson(response.toString(), OuenCount::class.java)) },
                { error -> deferred.reject(error) })
            RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)
            deferred.promise()
        })
    }

    /**
     * Resolves with the server's "updated" flag. Rejects with the VolleyError itself, so that the
     * caller can tell a 400 (the location is refused) from other failures.
     */
    fun putUserLocation(cognitoId: String, raceId: Long, userLocation: UserLocationData): Promise<Boolean, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, Boolean, Exception, Any> { credential ->
            val deferred = DeferredObject<Boolean, Exception, Any>()
            // Kept in a variable because the request and the extra header computation below must
            // use the identical URL.
            val url = getURL("/v1/user_locations")
            val putUserLocationRequest = PutUserLocationRequest(
                cognitoId, RaceContextUtil.formatRaceId(raceId),
                userLocation.longitude, userLocation.latitude, userLocation.timestamp
            )
            // Serialized once, so the string sent as the body and the string given to the header
            // computation are the same text.
            val body = gson.toJson(putUserLocationRequest)
            val request = OuennaviApiJsonObjectRequest(
                context,
                Request.Method.PUT,
                url,
                body,
                credential,
                { response -> deferred.resolve(response.optBoolean("updated")) },
                { error -> deferred.reject(error) })
            // The request builds its own headers with no header parameters. These entries are
            // merged after them and replace any key of the same name, so the final set also
            // carries the fields of putUserLocationRequest.
            request.addHeaders(
                VolleyRequestUtil.createHeaders(
                    context, Request.Method.PUT, url, putUserLocationRequest, credential,
                    context.getString(R.string.apig_region), body
                )
            )
            RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)
            deferred.promise()
        })
    }

    /**
     * @param timestamp epoch milliseconds: now for a live race, the replay time for a replay.
     */
    fun getAthleteLocations(raceId: Long, timestamp: Long): Promise<ArrayList<AthleteLocation>, Exception, Any> {
        return getList("/v1/athlete_locations", GetAthleteLocationsRequest(RaceContextUtil.formatRaceId(raceId), timestamp), AthleteLocation::class.java)
    }

    /**
     * Either the last minutesAgo minutes (live) or the term from..to in epoch seconds (replay).
     */
    fun getUserLocations(raceId: Long, minutesAgo: Long?, from: Long?, to: Long?): Promise<ArrayList<UserLocation>, Exception, Any> {
        // A term is built only when both bounds are given: from=1000 with to=null sends no term.
        // minutesAgo is passed through whatever the term is.
        val term = if (from != null && to != null) GetUserLocationsRequestTerm(from, to) else null
        return getList("/v1/user_locations", GetUserLocationsRequest(RaceContextUtil.formatRaceId(raceId), minutesAgo, term), UserLocation::class.java)
    }

    /**
     * type is needed because T is erased at run time, and Gson must be told the class of each
     * element it builds.
     */
    private fun <T> getList(path: String, headerRequest: HeaderRequest, type: Class<T>): Promise<ArrayList<T>, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<T>, Exception, Any> { credential ->
            val deferred = DeferredObject<ArrayList<T>, Exception, Any>()
            val request = OuennaviApiArrayRequest<T>(
                context,
                Request.Method.GET,
                getURL(path),
                headerRequest,
                credential,
                { response ->
                    val list = ArrayList<T>()
                    for (i in 0 until response.length()) {
                        // Elements are parsed one at a time in server order; an empty array
                        // resolves an empty list.
                        list.add(gson.fromJson(response.get(i).toString(), type))
                    }
                    deferred.resolve(list)
                },
                { error -> deferred.reject(error) })
            RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(request)
            deferred.promise()
        })
    }
}

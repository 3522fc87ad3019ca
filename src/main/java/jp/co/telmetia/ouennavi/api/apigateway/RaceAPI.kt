/*
 * Fetches race lists and race course details from the service in two steps. A public call first
 * gets AWS credentials through CognitoUtil, then pipes them into an overload that takes the
 * credentials directly. That overload creates a DeferredObject, queues an OuennaviApiArrayRequest
 * on the shared RequestManager and returns the promise at once. Later, the Volley listeners parse
 * each JSON array element with Gson and then resolve or reject the promise. Searches by word and
 * time range and lookups by race id both end in the same getRaces overload, while course details
 * go through getRaceDetails.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import android.util.Log
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.URLDecoder
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetRaceDetailsRequest
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.SearchRacesRequest
import jp.co.telmetia.ouennavi.util.BuildConfigUtil
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class RaceAPI(context: Context) : OuennaviApiBase(context) {
    /**
     * The search request is built only after credentials arrive, and the returned promise settles
     * the way the piped getRaces promise settles. The sixth request argument is true only in
     * non-release builds.
     */
    fun searchRace(word: String, from: Long?, to: Long?, limit: Int): Promise<ArrayList<Race>, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<Race>, Exception, Any>() { _credential ->
            Log.d(TAG, "getCredentials success")

            val searchRacesRequest: SearchRacesRequest = SearchRacesRequest(
                word, from, to, limit, false, !BuildConfigUtil.isBuildTypeRelease(), true
            )
            getRaces(_credential, searchRacesRequest)
        })
    }

    /**
     * Follows the same flow as searchRace, but the request filters by the given race ids instead
     * of by a word and time range.
     */
    fun getRaces(raceIds: List<String>, limit: Int): Promise<ArrayList<Race>, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<Race>, Exception, Any>() { _credential ->
            val searchRacesRequest: SearchRacesRequest =
                SearchRacesRequest(raceIds, limit, false, !BuildConfigUtil.isBuildTypeRelease(), true)
            getRaces(_credential, searchRacesRequest)
        })
    }

    /**
     * Can be called directly when credentials are already at hand, and both public race methods
     * end here.
     */
    fun getRaces(credential: AWSCredentials, searchRacesRequest: SearchRacesRequest): Promise<ArrayList<Race>, Exception, Any> {
        Log.d(TAG, "getRaces")
        val deferred = DeferredObject<ArrayList<Race>, Exception, Any>()

        val url = getURL("/v1/races")
        // Any exception thrown while building or queuing the request rejects the promise instead
        // of escaping, so callers see that failure through the promise.
        try {
            val racesRequest: OuennaviApiArrayRequest<Race> = OuennaviApiArrayRequest(
                context, Request.Method.GET, url,
                searchRacesRequest, credential, { response ->
                    Log.d(TAG, "success")
                    // With IDENTITY naming, a JSON key fills a Race field only when it equals the
                    // Kotlin field name exactly.
                    val gson: Gson =
                        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                    val races: ArrayList<Race> = ArrayList<Race>()
                    // An empty array gives the range 0..-1, so the loop is skipped and an empty
                    // list resolves.
                    for (i in 0..response.length() - 1) {
                        Log.i(TAG, response.get(i).toString())
                        val race: Race = gson.fromJson(response.get(i).toString(), Race::class.java)
                        races.add(race)
                    }
                    deferred.resolve(races)
                }, { error ->
                    Log.d(TAG, "error")
                    error.printStackTrace()
                    deferred.reject(error)
                })

            RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(racesRequest)
        } catch (e: Exception) {
            Log.d(TAG, "getRaces exception", e)
            deferred.reject(e)
        }
        Log.d(TAG, "getRaces done")
        return deferred.promise()
    }

    /**
     * Fetches credentials first, then hands them to the overload below.
     */
    fun getRaceDetails(raceId: Long): Promise<ArrayList<KmlRaceDetail>, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<KmlRaceDetail>, Exception, Any>() {
            getRaceDetails(it, raceId)
        })
    }

    fun getRaceDetails(credential: AWSCredentials, raceId: Long): Promise<ArrayList<KmlRaceDetail>, Exception, Any> {
        val deferred = DeferredObject<ArrayList<KmlRaceDetail>, Exception, Any>()

        // IS_GPX is always true, so every details request is built with it set.
        val getRaceDetailsRequest: GetRaceDetailsRequest = GetRaceDetailsRequest(raceId, IS_GPX)
        val url = getURL("/v1/races/details")
        val detailsRequest: OuennaviApiArrayRequest<KmlRaceDetail> = OuennaviApiArrayRequest(
            context, Request.Method.GET, url,
            getRaceDetailsRequest, credential, { response ->
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                // Details are parsed with the LOWER_CASE_WITH_UNDERSCORES policy just above, so a
                // JSON key course_gpx fills courseGpx.
                val details: ArrayList<KmlRaceDetail> = ArrayList<KmlRaceDetail>()
                for (i in 0..response.length() - 1) {
                    val kmlRaceDetail: KmlRaceDetail =
                        gson.fromJson(response.get(i).toString(), KmlRaceDetail::class.java)
                    // A non-empty courseGpx wins, and courseKml is only looked at when courseGpx
                    // is null or empty. The chosen course is URL-decoded as UTF-8 in place before
                    // the detail is added, so "%3Cgpx%3E" becomes "<gpx>".
                    if (kmlRaceDetail.courseGpx == null || kmlRaceDetail.courseGpx == "") {
                        if (kmlRaceDetail.courseKml == null || kmlRaceDetail.courseKml == "") {
                            // If an element has neither course, the whole promise is rejected and
                            // the rest of the elements are not parsed. The labelled return leaves
                            // only the listener lambda, so the resolve below is not reached.
                            deferred.reject(Exception("Empty courseKml"))
                            return@OuennaviApiArrayRequest
                        } else {
                            kmlRaceDetail.courseKml =
                                URLDecoder.decode(kmlRaceDetail.courseKml, "UTF-8")
                            details.add(kmlRaceDetail)
                            Log.d(
                                TAG,
                                "##### TEST kml:" + (kmlRaceDetail.courseKml.length > 0)
                            )
                        }
                    } else {
                        kmlRaceDetail.courseGpx =
                            URLDecoder.decode(kmlRaceDetail.courseGpx, "UTF-8")
                        details.add(kmlRaceDetail)
                        Log.d(
                            TAG,
                            "##### TEST gpx:" + (kmlRaceDetail.courseGpx.length > 0)
                        )
                    }
                }

                // Reached only when every element had a course; an empty response resolves with an
                // empty list.
                deferred.resolve(details)
            }, { error ->
                error.printStackTrace()
                deferred.reject(error)
            })
        RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(detailsRequest)
        return deferred.promise()
    }

    companion object {
        private val TAG: String = "RaceAPI"

        /**
         * Passed as the second GetRaceDetailsRequest argument in every details call.
         */
        private val IS_GPX: Boolean = true
    }
}

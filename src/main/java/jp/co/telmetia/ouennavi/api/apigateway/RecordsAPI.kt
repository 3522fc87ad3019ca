/*
 * Loads the records of one race for a set of number cards. getRecords first gets AWS credentials
 * through CognitoUtil and pipes them into the credential overload. That overload queues an array
 * request and returns a promise at once. The success listener turns each array element into an
 * AllRecord with Gson and resolves the list, while a Volley error rejects it.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import android.util.Log
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.AllRecord
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetRecordsRequest
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONArray

class RecordsAPI(context: Context) : OuennaviApiBase(context) {

    /**
     * The returned promise settles only after both the credential lookup and the records request
     * have finished.
     */
    fun getRecords(raceId: Long, numbercards: Array<String>, getFutureRecord: Boolean): Promise<ArrayList<AllRecord>, Exception, Any> {
        return CognitoUtil.getCredentials(context).then(DonePipe<AWSCredentials, ArrayList<AllRecord>, Exception, Any>() {
            getRecords(it, raceId, numbercards, getFutureRecord)
        })
    }

    fun getRecords(credential: AWSCredentials, raceId: Long, numbercards: Array<String>, getFutureRecord: Boolean): Promise<ArrayList<AllRecord>, Exception, Any> {
        val deferred = DeferredObject<ArrayList<AllRecord>, Exception, Any>()

        val url = getURL("/v1/records")
        // getFutureRecord is passed through unchanged, together with the race id and the number
        // cards.
        val getRecordsRequest = GetRecordsRequest(raceId, numbercards, getFutureRecord)
        val recordsRequest = OuennaviApiArrayRequest<AllRecord>(
                context,
                Request.Method.GET,
                url,
                getRecordsRequest,
                credential,
                Response.Listener<JSONArray> { response ->
                    Log.v(TAG, response.toString(2))
                    // With IDENTITY naming, JSON keys must equal AllRecord field names exactly.
                    val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                    val records = ArrayList<AllRecord>()
                    // An empty response makes the range 0..-1, so nothing is parsed and an empty
                    // list resolves.
                    for (i in 0..response.length() - 1) {
                        Log.v(TAG, "i=" + i)
                        val allRecord = gson.fromJson(response.get(i).toString(), AllRecord::class.java)
                        records.add(allRecord)
                    }
                    deferred.resolve(records)
                },
                Response.ErrorListener { error ->
                    Log.e(TAG, error.stackTraceToString(), error)
                    // The Volley error itself becomes the rejection value.
                    deferred.reject(error)
                }
        )
        RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(recordsRequest)
        return deferred.promise()
    }

    companion object {
        private val TAG = "RecordsAPI"
    }
}

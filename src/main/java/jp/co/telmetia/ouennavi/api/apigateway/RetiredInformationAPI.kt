/*
 * Reads retirement information for a list of number cards in one event. The public method waits
 * for AWS credentials from CognitoUtil, then the credential overload sends a
 * GetRunpassportReceptionsRequest to the runpassport receptions endpoint on the RequestManager
 * queue. It returns the promise straight away. When the JSON array arrives, each element is parsed
 * with Gson into a RetiredInformation and the list resolves, while a request error rejects it.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context
import android.util.Log
import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.athlete.RetiredInformation
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetRunpassportReceptionsRequest
import jp.co.telmetia.ouennavi.util.CognitoUtil
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONArray

/**
 * リタイア情報を取得してくる。
 */
class RetiredInformationAPI(context: Context) : OuennaviApiBase(context) {


    /**
     * リタイア情報を返す。
     * @param eventId 対象とするイベントのID。
     * @param numbercards リタイア情報を取得する対象の番号カード一覧
     */
    fun getRetierdInformation(eventId: String, numbercards: List<String>): Promise<List<RetiredInformation>, Exception, Any> {
        // The returned promise follows the piped request, so it settles only after the server
        // response or error arrives.
        return CognitoUtil.getCredentials(context).then(
            DonePipe<AWSCredentials, List<RetiredInformation>, Exception, Any>() {
                getRetierdInformation(it, eventId, numbercards)
            }
        )
    }

    fun getRetierdInformation(credential: AWSCredentials, eventId: String, numbercards: List<String>): Promise<List<RetiredInformation>, Exception, Any> {
        val deferred = DeferredObject<List<RetiredInformation>, Exception, Any>()

        val numbercardstring = numbercards.joinToString(",")
        val url = this.getURL("/v1/runpassport_receptions")
        Log.i(TAG,numbercardstring)

        // The number card list itself, not a joined string, goes into the request object along
        // with the event id.
        val retiredConditionRequaset: GetRunpassportReceptionsRequest = GetRunpassportReceptionsRequest(eventId, numbercards)

        val retireInformationRequest: OuennaviApiArrayRequest<RetiredInformation> = OuennaviApiArrayRequest<RetiredInformation>(
            context,
            Request.Method.GET,
            url,
            retiredConditionRequaset,
            credential,
            Response.Listener<JSONArray> { response ->
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                Log.i(TAG, response.toString())
                val canditions = ArrayList<RetiredInformation>()
                // With IDENTITY naming, keys must match RetiredInformation field names exactly. An
                // empty array makes the range 0..-1, so an empty list resolves, and each parsed
                // entry's receptionUsername is logged.
                for (i in 0..response.length() - 1) {
                    val retiredCondition = gson.fromJson(
                        response.get(i).toString(),
                        RetiredInformation::class.java
                    )
                    canditions.add(retiredCondition)
                    Log.i(TAG, "リタイア:"+retiredCondition.receptionUsername)
                }
                deferred.resolve(canditions)
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                // The Volley error is passed on unchanged as the rejection value.
                deferred.reject(error)
            })

        RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(
            retireInformationRequest
        )
        return deferred.promise()
    }

    companion object {
        /**
         * Declared const and not private, so it is a compile-time constant reachable from outside
         * the class.
         */
        const val TAG:String = "RetiredInformationAPI"
    }


}

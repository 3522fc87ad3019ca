/*
 * Fetches leaderboard JSON from a URL the caller supplies and hands the parsed result back through
 * a jdeferred promise. _getLeaderboard reads only the categories array into a list of
 * LeaderboardCategory. getLeaderboard maps the whole response body into one LeaderboardData. Both
 * queue a plain JsonObjectRequest with no added headers on the shared RequestManager, and both
 * reject the promise with the Volley error on failure.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.ArrayList

import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardCategory
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONObject

class LeaderboardAPI(val context: Context) {
    /**
     * Each categories element is converted on its own, and a response with no categories key
     * resolves with an empty list.
     */
    fun _getLeaderboard(url:String): Promise<ArrayList<LeaderboardCategory>, Exception, Any> {
        val deferredObject = DeferredObject<ArrayList<LeaderboardCategory>, Exception, Any>()

        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> {
                val entities: ArrayList<LeaderboardCategory> = ArrayList()

                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

                if (it.has("categories")) {
                    val arrayList = it.getJSONArray("categories")
                    for (index in 0 until arrayList.length()) {
                        entities.add(
                            gson.fromJson(arrayList[index].toString(), LeaderboardCategory::class.java)
                        )
                    }
                }
                deferredObject.resolve(entities)
            },
            Response.ErrorListener {
                deferredObject.reject(it)
            })
        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)
        return deferredObject.promise()
    }

    /**
     * Unlike _getLeaderboard, the whole response object is mapped at once, so the fields of
     * LeaderboardData decide which keys are read.
     */
    fun getLeaderboard(url:String): Promise<LeaderboardData, Exception, Any> {
        val deferredObject = DeferredObject<LeaderboardData, Exception, Any>()
        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { result ->
                deferredObject.resolve(
                    GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                        .create()
                        .fromJson(result.toString(), LeaderboardData::class.java)
                )
            },
            Response.ErrorListener {
                deferredObject.reject(it)
            })
        RequestManager.getInstance(context).addJsonObjectRequestToRequestQueue(request)

        return deferredObject.promise()
    }
}

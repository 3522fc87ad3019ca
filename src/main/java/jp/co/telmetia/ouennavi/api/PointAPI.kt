/*
 * Fetches an event's points.json from the admin S3 bucket with Volley and returns the parsed Point
 * list through a jdeferred promise. The URL comes from AWSConst's format, and the request goes on
 * the shared RequestManager queue. The listener then resolves or rejects the deferred, and the
 * caller only ever sees its promise.
 */
package jp.co.telmetia.ouennavi.api

import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.ArrayList

import jp.co.telmetia.ouennavi.common.AWSConst
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.Point

import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONObject

class PointAPI(val context: Context) {
    val TAG = "PointAPI"
    fun getPoint(eventId: String): Promise<ArrayList<Point>, Exception, Any> {
        // The object key is "<eventId>/public/points.json", so an eventId of "e1" gives
        // "e1/public/points.json".
        val url = AWSConst.S3_URL_FORMAT.format(AWSConst.S3_BUCKET_ADMIN, "${eventId}/public/points.json")
        val deferredObject: DeferredObject<ArrayList<Point>, Exception, Any> = DeferredObject()
        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> {
                val entities: ArrayList<Point> = ArrayList()

                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                Log.i(TAG, it.toString())

                // A response without a points array resolves with an empty list rather than
                // failing.
                if (it.has("points")) {
                    val arrayList = it.getJSONArray("points")
                    for (index in 0 until arrayList.length()) {
                        // Each element is turned back into a string and mapped separately;
                        // IDENTITY naming matches JSON keys to Point field names unchanged.
                        entities.add(
                            gson.fromJson(arrayList[index].toString(), Point::class.java)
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
}

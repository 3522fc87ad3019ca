/*
 * Loads information items from the API Gateway path /v1/informations. The no-argument overload
 * first obtains AWS credentials from CognitoUtil and pipes them into the credentialed overload, so
 * one promise covers both steps. The request is an OuennaviApiArrayRequest built with those
 * credentials and sent through RequestManager's array queue. Its JSON array response is mapped
 * item by item to Information.
 */
package jp.co.telmetia.ouennavi.api.apigateway

import android.content.Context

import com.amazonaws.auth.AWSCredentials
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.ArrayList

import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest
import jp.co.telmetia.ouennavi.data.network.RequestManager
import jp.co.telmetia.ouennavi.entity.lambda.v1.Information
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetPublishedInformation
import jp.co.telmetia.ouennavi.util.CognitoUtil

import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class InformationsAPI(context: Context) : OuennaviApiBase(context) {
    val TAG = "InformationsAPI"

    fun getInformations(): Promise<ArrayList<Information>, Exception, Any> {
        // DonePipe chains the request onto the credentials promise, so the returned promise
        // settles with the information list, not with the credentials.
        return CognitoUtil.getCredentials(context)
            .then(DonePipe<AWSCredentials, ArrayList<Information>, Exception, Any> { credentials ->
                this.getInformations(credentials)
            })
    }

    fun getInformations(credentials: AWSCredentials): Promise<ArrayList<Information>, Exception, Any> {
        val deferredObject = DeferredObject<ArrayList<Information>, Exception, Any>()
        val apiPath = "/v1/informations"
        val url = getURL(apiPath)

        // The request body is a GetPublishedInformation built with 100, passed along with a GET
        // request.
        val body = GetPublishedInformation(100)
        val request = OuennaviApiArrayRequest<Information>(
            this.context,
            Request.Method.GET,
            url,
            body,
            credentials,
            { response ->
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                        .create()

                val rv: ArrayList<Information> = ArrayList()
                // An empty array resolves with an empty list.
                for (index in 0 until response.length()) {
                    rv.add(gson.fromJson(response.get(index).toString(), Information::class.java))
                }
                deferredObject.resolve(rv)
            },
            Response.ErrorListener {
                // Errors are printed first and then reject the promise.
                it.printStackTrace()
                deferredObject.reject(it)
            })
        RequestManager.getInstance(context).addJsonArrayRequestToRequestQueue(request)
        return deferredObject.promise()
    }
}

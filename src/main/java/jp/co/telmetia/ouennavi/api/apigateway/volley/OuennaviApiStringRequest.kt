/*
 * A Volley StringRequest that sends a caller-supplied string as a JSON body and merges extra
 * headers over the default ones. The Kotlin lambdas passed in are wrapped as Volley listeners, and
 * a null lambda stays null.
 */
package jp.co.telmetia.ouennavi.api.apigateway.volley

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class OuennaviApiStringRequest(
        httpMethod: Int,
        url: String,
        var requestBody: String,
        listener: ((String) -> Unit)?,
        errorListener: ((VolleyError) -> Unit)?
) : StringRequest(
        httpMethod,
        url,
        listener?.let {Response.Listener<String> { response -> it(response) }},
        errorListener?.let {Response.ErrorListener { error -> it(error) }}
){

    val mAdditionalHeaders = HashMap<String, String>()

    val contentType = "application/json; charset=utf-8"

    fun addHeaders(headers: Map<String, String>) {
        mAdditionalHeaders.putAll(headers)
    }

    // Added headers are copied after the defaults, so an added key overrides a default of the same
    // name.
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers.putAll(super.getHeaders())
        headers.putAll(mAdditionalHeaders)
        return headers
    }

    override fun getBodyContentType(): String {
        return contentType
    }

    // Kotlin's toByteArray uses UTF-8 by default, which matches the charset declared in
    // contentType.
    override fun getBody(): ByteArray {
        return requestBody.toByteArray()
    }

}

/*
 * Logs analytics events through FirebaseAnalytics. Each overload turns its optional pairs into a
 * Bundle of strings keyed by AnalyticsParam.value and logs it under AnalyticsTag.value. No
 * overload keeps state; each fetches the instance for the given context on every call.
 */
package jp.co.telmetia.ouennavi.util

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsUtil {

    fun event(context: Context, tag: AnalyticsTag, vararg params: Pair<AnalyticsParam, String>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // If the same key is given twice, only its last value is kept, because Bundle.putString
        // overwrites.
        params.forEach {
            bundle.putString(it.first.value, it.second)
        }
        analytics.logEvent(tag.value, bundle)
    }

    fun event(context: Context, tag: AnalyticsTag, param: Pair<AnalyticsParam, String>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString(param.first.value, param.second)
        analytics.logEvent(tag.value, bundle)
    }

    fun event(context: Context, tag: AnalyticsTag) {
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        analytics.logEvent(tag.value, bundle)
    }

    fun event(context: Context, tag: AnalyticsTag, params: List<Pair<AnalyticsParam, String>>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        params.forEach {
            bundle.putString(it.first.value, it.second)
        }
        analytics.logEvent(tag.value, bundle)
    }
}

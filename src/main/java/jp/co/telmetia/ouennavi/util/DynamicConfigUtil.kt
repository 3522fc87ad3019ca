/*
 * Keeps one process-wide DynamicConfig loaded from DynamicConfigAPI and looks up rotating ads by
 * event id in it. The value is set only inside the then callback, so readers see null until a
 * fetch has succeeded.
 */
package jp.co.telmetia.ouennavi.util

import android.content.Context

import jp.co.telmetia.ouennavi.api.DynamicConfigAPI
import jp.co.telmetia.ouennavi.entity.DynamicConfig
import jp.co.telmetia.ouennavi.entity.RotateAd

class DynamicConfigUtil {

    companion object {

        private val TAG = javaClass.simpleName

        var dynamicConfig: DynamicConfig? = null
            private set

        fun fetchDynamicConfigIfNeed(context: Context) {
            // A failed fetch leaves the value null, so the next call tries again. Every call made
            // before a result is stored starts another fetch.
            if (null == dynamicConfig) fetchDynamicConfig(context)
        }

        private fun fetchDynamicConfig(context: Context) {
            DynamicConfigAPI(context).apply {
                getDynamicConfig(
                ).then {
                    dynamicConfig = it
                }.fail {
                    it.printStackTrace()
                }
            }
        }

        fun getAds(eventId: String): List<RotateAd>? {
            // Returns null if no config is stored, the map is absent, or the event id has no
            // entry.
            return dynamicConfig?.map_rotate_ads?.get(eventId)
        }
    }
}

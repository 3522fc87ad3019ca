package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract

import android.app.Activity

/**
 * Router holds the activity it acts on and exposes close().
 */
interface CancelPremiumRouterContract {
    var activity: Activity
    fun close()
}

/*
 * Closes the cancel-premium screen by finishing the activity held in the lateinit field, which
 * must be assigned before close runs.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.router

import android.app.Activity

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumRouterContract

class CancelPremiumRouter : CancelPremiumRouterContract {

    override lateinit var activity: Activity

    override fun close() {
        activity.finish()
    }
}

/*
 * Closes the restore-premium screen by finishing its activity; while activity is null, close does
 * nothing.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.router

import android.app.Activity

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumRouterContract

class RestorePremiumRouter : RestorePremiumRouterContract {

    override var activity: Activity? = null

    override fun close() {
        activity?.finish()
    }
}

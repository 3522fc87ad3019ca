/*
 * Leaves the support-counter screen by finishing the activity it was built with, the router's only
 * navigation.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.router

import android.app.Activity
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterRouterContract

class OuenCounterRouter(private val activity: Activity) : OuenCounterRouterContract {

    // region Implementation OuenCounterRouterContract
    override fun navigateUp() {
        activity.finish()
    }
    // endregion
}

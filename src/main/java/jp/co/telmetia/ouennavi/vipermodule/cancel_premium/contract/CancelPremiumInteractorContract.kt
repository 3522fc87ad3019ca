/*
 * Declares what an interactor must hold: an app context and its output.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract

import android.content.Context

interface CancelPremiumInteractorContract {

    var context: Context
    var output: CancelPremiumInteractorOutputContract
}

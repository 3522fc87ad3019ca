package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.interactor

import android.content.Context

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorOutputContract

/**
 * The cancel page is static text, so the interactor only holds its wiring.
 */
class CancelPremiumInteractor : CancelPremiumInteractorContract {

    override lateinit var context: Context

    override lateinit var output: CancelPremiumInteractorOutputContract
}

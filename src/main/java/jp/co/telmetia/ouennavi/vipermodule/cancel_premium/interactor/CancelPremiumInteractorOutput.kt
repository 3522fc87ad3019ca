/*
 * Interactor output only stores the presenter, which CancelPremiumModule assigns right after
 * creating both objects.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.interactor

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumPresenterContract

class CancelPremiumInteractorOutput : CancelPremiumInteractorOutputContract {

    override lateinit var presenter: CancelPremiumPresenterContract
}

/*
 * Presenter stores references to its view, interactor and router. All three are lateinit and set
 * by CancelPremiumModule during its init, and reading one before then throws
 * UninitializedPropertyAccessException.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.presenter

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumRouterContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumViewContract

class CancelPremiumPresenter : CancelPremiumPresenterContract {

    override lateinit var view: CancelPremiumViewContract
    override lateinit var interactor: CancelPremiumInteractorContract
    override lateinit var router: CancelPremiumRouterContract

}

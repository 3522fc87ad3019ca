package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract

/**
 * Interactor output holds the presenter it reports back to.
 */
interface CancelPremiumInteractorOutputContract {

    var presenter: CancelPremiumPresenterContract
}

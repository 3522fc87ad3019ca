package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract

/**
 * View side holds the presenter, assigned by the module after creation.
 */
interface CancelPremiumViewContract {

    var presenter: CancelPremiumPresenterContract
}

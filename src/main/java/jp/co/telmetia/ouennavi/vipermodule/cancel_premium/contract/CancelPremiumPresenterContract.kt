package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract

/**
 * Presenter holds its view, interactor and router, each assigned after construction.
 */
interface CancelPremiumPresenterContract {
    var view: CancelPremiumViewContract
    var interactor: CancelPremiumInteractorContract
    var router: CancelPremiumRouterContract
}

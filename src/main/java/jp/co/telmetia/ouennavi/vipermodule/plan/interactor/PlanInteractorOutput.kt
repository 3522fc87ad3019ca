/*
 * Passes each interactor callback unchanged to the presenter. While presenter is null, success,
 * failure and price results are dropped without any error.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.interactor

import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanPresenterContract

class PlanInteractorOutput : PlanInteractorOutputContract {

    override var presenter: PlanPresenterContract? = null


    override fun onPurchaseSuccess() {
        presenter?.onPurchaseSuccess()
    }

    override fun onPurchaseFailure(message: String) {
        presenter?.onPurchaseFailure(message)
    }

    override fun onFetchPriceSuccess(price: String) {
        presenter?.onFetchPriceSuccess(price)
    }
}

/*
 * Sends view events to the interactor or router, and sends interactor results back to the view.
 * onCreate starts the price fetch, and the price arrives later through onFetchPriceSuccess. A
 * purchase click ends in a success or failure dialog. Confirming the success dialog closes the
 * screen through the router.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.presenter

import android.app.Activity

import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanRouterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanViewContract

class PlanPresenter : PlanPresenterContract {

    /**
     * Each collaborator is nullable, so any call made while it is unset is silently skipped.
     */
    override var view: PlanViewContract? = null
    override var interactor: PlanInteractorContract? = null
    override var router: PlanRouterContract? = null

    override fun onCreate() {
        interactor?.setup()
    }

    override fun onDestroy() {
        interactor?.tearDown()
    }

    override fun onPurchaseButtonClicked(activity: Activity) {
        interactor?.purchase(activity)
    }

    override fun onPurchaseSuccess() {
        view?.showPurchaseSuccessDialog()
    }

    override fun onPurchaseFailure(message: String) {
        view?.showPurchaseFailureDialog(message)
    }

    override fun onTermsButtonClicked() {
        router?.openTermsActivity()
    }

    override fun onPrivacyPolicyButtonClicked() {
        router?.openPrivacyPolicyActivity()
    }

    override fun onPurchaseSuccessDialogConfirmed() {
        router?.close()
    }

    override fun onFetchPriceSuccess(price: String) {
        view?.showPrice(price)
    }
}

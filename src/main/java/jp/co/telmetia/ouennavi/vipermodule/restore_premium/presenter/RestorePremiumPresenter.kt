/*
 * Forwards the restore button tap to the interactor, and turns the interactor's success or failure
 * callbacks into dialogs on the view. The view, router and interactor are nullable and are set
 * from outside. While any of them is still null, the matching call does nothing.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.presenter

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumRouterContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumViewContract

class RestorePremiumPresenter : RestorePremiumPresenterContract {

    override var view: RestorePremiumViewContract? = null
    override var router: RestorePremiumRouterContract? = null
    override var interactor: RestorePremiumInteractorContract? = null

    override fun onRestoreButtonClicked() {
        interactor?.restore()
    }

    override fun onRestoreSuccess() {
        view?.showRestoreSuccessDialog()
    }

    override fun onRestoreFailure(message: String) {
        view?.showRestoreFailureDialog(message)
    }

    override fun onCreate() {}

    override fun onDestroy() {}
}

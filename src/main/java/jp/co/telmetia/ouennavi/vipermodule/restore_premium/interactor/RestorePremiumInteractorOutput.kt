/*
 * Forwards restore outcomes from the interactor to the presenter unchanged. With no presenter
 * assigned, both calls do nothing.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.interactor

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumPresenterContract

class RestorePremiumInteractorOutput : RestorePremiumInteractorOutputContract {
  override var presenter: RestorePremiumPresenterContract? = null

  override fun onRestoreSuccess() {
    presenter?.onRestoreSuccess()
  }

  override fun onRestoreFailure(message: String) {
    presenter?.onRestoreFailure(message)
  }
}

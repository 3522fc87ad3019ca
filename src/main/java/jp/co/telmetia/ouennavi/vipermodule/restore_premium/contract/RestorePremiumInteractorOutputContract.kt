/*
 * Receives a restore's success, or its failure with a message, and forwards it to a settable
 * presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract

interface RestorePremiumInteractorOutputContract {
  var presenter: RestorePremiumPresenterContract?

  fun onRestoreSuccess()
  fun onRestoreFailure(message: String)
}

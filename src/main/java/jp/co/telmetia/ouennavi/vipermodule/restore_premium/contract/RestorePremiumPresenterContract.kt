/*
 * Holds view, interactor and router, and handles lifecycle events, the restore button click and
 * restore outcomes.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract

interface RestorePremiumPresenterContract {
  var view: RestorePremiumViewContract?
  var interactor: RestorePremiumInteractorContract?
  var router: RestorePremiumRouterContract?

  fun onCreate()
  fun onDestroy()
  fun onRestoreButtonClicked()
  fun onRestoreSuccess()
  fun onRestoreFailure(message: String)

}

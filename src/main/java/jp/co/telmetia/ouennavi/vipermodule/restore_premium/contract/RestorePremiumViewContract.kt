/*
 * Displays restore success, or failure with a message, and holds a presenter reference.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract

interface RestorePremiumViewContract {
  var presenter: RestorePremiumPresenterContract?

  fun showRestoreSuccessDialog()
  fun showRestoreFailureDialog(message: String)
}

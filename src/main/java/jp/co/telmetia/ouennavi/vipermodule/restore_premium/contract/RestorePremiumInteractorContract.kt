/*
 * Declares a restore operation that reports its outcome through an assignable output receiver.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract

import android.content.Context

interface RestorePremiumInteractorContract {
  var context: Context?
  var output: RestorePremiumInteractorOutputContract?

  fun setup()
  fun tearDown()
  fun restore()
}

/*
 * Closes the screen using an assignable Activity reference.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract

import android.app.Activity

interface RestorePremiumRouterContract {
  var activity: Activity?

  fun close()
}

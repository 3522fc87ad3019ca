/*
 * Checks whether the user holds premium status, saves the result in shared preferences, and
 * reports success or failure to the output with an analytics event. The check runs in a coroutine
 * on the main dispatcher, started in the global scope, so restore() returns before the outcome is
 * known.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.interactor

import android.content.Context

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.purchase.PremiumStatusGetter
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorOutputContract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class RestorePremiumInteractor : RestorePremiumInteractorContract {
  override var context: Context? = null
  override var output: RestorePremiumInteractorOutputContract? = null

  override fun setup() {}

  override fun tearDown() {}

  override fun restore() {
    // With no context, nothing runs and no output callback fires.
    val context = context ?: return
    // The Deferred returned by async is not kept. Exceptions thrown inside are handled by the try
    // block below.
    GlobalScope.async(Dispatchers.Main) {
      try {
        val premiumGetter = PremiumStatusGetter()
        // A false result stores non-premium and reports the no-history message. This is separate
        // from the generic failure message used when an exception occurs.
        if (premiumGetter.fetchIsPremium(context)) {
          SharedPreferencesUtil.setIsPremiumPlan(context, true)
          output?.onRestoreSuccess()
          AnalyticsUtil.event(context, AnalyticsTag.PURCHASE_RESTORE, Pair(AnalyticsParam.STATUS, "success"))
        } else {
          SharedPreferencesUtil.setIsPremiumPlan(context, false)
          output?.onRestoreFailure(context.getString(R.string.restore_purchase_restore_failure_no_history))
          AnalyticsUtil.event(context, AnalyticsTag.PURCHASE_RESTORE, Pair(AnalyticsParam.STATUS, "failure"))
        }
      } catch (e: Exception) {
        e.printStackTrace()
        output?.onRestoreFailure(context.getString(R.string.restore_purchase_restore_failure))
        AnalyticsUtil.event(context, AnalyticsTag.PURCHASE_RESTORE, Pair(AnalyticsParam.STATUS, "failure"))
      }
    }
  }
}

/*
 * Fetches the subscription's display price and runs the premium purchase on background coroutines,
 * reporting results to the output contract. setup takes the formatted price of the first pricing
 * phase of the first offer and passes it to output on the main dispatcher. purchase runs the buy
 * flow. On success it stores the premium flag and reports success; on failure it reports an error
 * message. Either way it logs an analytics event with the status. context and output should be set
 * before either call, because setup does nothing without a context.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.interactor

import android.app.Activity
import android.content.Context

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.purchase.BuyPremium
import jp.co.telmetia.ouennavi.purchase.SkuDetailsGetter
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorOutputContract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanInteractor : PlanInteractorContract {

    override var context: Context? = null
    override var output: PlanInteractorOutputContract? = null

    override fun setup() {
        val productDetailsGetter = SkuDetailsGetter()
        // With no context no fetch starts, so output is never given a price.
        val context = context ?: return

        GlobalScope.async {
            val productDetails = productDetailsGetter.fetchProductDetails(context)
            // If any link in this chain is null, the coroutine ends without calling output, and
            // the view keeps whatever price it showed before.
            val formattedSubscriptionOfferDetailsPrice =
                productDetails.subscriptionOfferDetails
                    ?.first()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.first()
                    ?.formattedPrice ?: return@async

            withContext(Dispatchers.Main) {
                output?.onFetchPriceSuccess(formattedSubscriptionOfferDetailsPrice)
            }
        }
    }

    override fun tearDown() {}

    override fun purchase(activity: Activity) {
        GlobalScope.launch {
            val result = BuyPremium().buyPremium(activity)

            if (result.isSuccess) {
                // The premium flag is written before output hears of the success.
                SharedPreferencesUtil.setIsPremiumPlan(context, true)
                output?.onPurchaseSuccess()
                context?.let { AnalyticsUtil.event(it, AnalyticsTag.PURCHASE_DO, AnalyticsParam.STATUS to "success") }
            } else {
                // Falls back to the generic localized error text when the purchase result carries
                // no message of its own.
                var errorMessage = result.errorMessage
                if (errorMessage == null) {
                    errorMessage = activity.getString(R.string.plan_purchase_error_common)
                }
                output?.onPurchaseFailure(errorMessage)
                context?.let { AnalyticsUtil.event(it, AnalyticsTag.PURCHASE_DO, AnalyticsParam.STATUS to "failure") }
            }
        }
    }
}

/*
 * Reads the user's subscription state from Google Play Billing and stores whether the premium plan
 * is active in shared preferences. refreshPremiumStatus starts a background coroutine that calls
 * fetchIsPremium. That call builds a client, connects it, queries subscription purchases and
 * reduces them to a Boolean. Each Play callback is wrapped in suspendCoroutine, so the steps run
 * strictly in order: the connection must finish before the query. Any failure surfaces as an
 * exception, and the stored flag is then left unchanged.
 */
package jp.co.telmetia.ouennavi.purchase

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PremiumStatusGetter {
    companion object {
        const val TAG = "PremiumStatusGetter"
    }

    /**
     * Returns immediately; the preference is written later, and only on success, so a failed query
     * keeps the last known plan instead of falling back to free.
     */
    fun refreshPremiumStatus(context: Context) {
        GlobalScope.launch {
            try {
                val isPremium = fetchIsPremium(context)
                if (isPremium) {
                    Log.i(TAG, "プラン情報を更新: プレミアム")
                    SharedPreferencesUtil.setIsPremiumPlan(context, true)
                } else {
                    Log.i(TAG, "プラン情報を更新: フリー")
                    SharedPreferencesUtil.setIsPremiumPlan(context, false)
                }
            } catch (e: Exception) {
                Log.i(TAG, "プラン情報を更新: エラーで取得できず、更新しない")
                e.printStackTrace()
            }
        }
    }

    /**
     * Suspends until the connect-and-query sequence resumes the continuation once, either with the
     * Boolean result or with the first exception thrown by any step.
     */
    suspend fun fetchIsPremium(context: Context): Boolean {
        return suspendCoroutine { continuation ->
            GlobalScope.launch {
                try {
                    // A new client is built on every call; the purchase-update listener does
                    // nothing, because this path only queries existing purchases.
                    val playStoreBillingClient = BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener { _, _ -> }
                        .build()

                    // Has to run before the query, because queryPurchasesAsync needs a connected
                    // client.
                    connectBillingClient(playStoreBillingClient)
                    val purchaseHistory = fetchPurchaseHistory(playStoreBillingClient)

                    continuation.resume(isPremiumByPurchaseHistory(purchaseHistory))
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Resumes at once if the client is already ready; otherwise it waits for setup to finish and
     * turns a non-OK response code into an exception that fetchIsPremium passes on.
     */
    private suspend fun connectBillingClient(billingClient: BillingClient) {
        return suspendCoroutine { continuation ->
            if (billingClient.isReady) {
                continuation.resume(Unit)
            }
            else {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {
                        Log.i(TAG, "onBillingServiceDisconnected")
                    }

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        try {
                            val responseCode = billingResult.responseCode
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                continuation.resume(Unit)
                            } else {
                                continuation.resumeWithException(Exception("Billing is not available"))
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }
    }

    /**
     * Returns the subscription (SUBS) purchases that Play reports for the user; a non-OK response
     * code becomes an exception.
     */
    suspend fun fetchPurchaseHistory(playStoreBillingClient: BillingClient): List<Purchase> {
        return suspendCoroutine { continuation ->
            playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                object : PurchasesResponseListener {
                    override fun onQueryPurchasesResponse(
                        billingResult: BillingResult,
                        purchases: MutableList<Purchase>
                    ) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            continuation.resume(purchases)
                        }
                        else {
                            continuation.resumeWithException(Exception("Getting PurchaseHistory failed."))
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns true at the first purchase in PURCHASED state whose first SKU equals the premium
     * plan id. For example, given [pending premium_plan, purchased premium_plan], the first is
     * skipped and the second returns true. An empty list returns false, and auto-renewal is only
     * logged.
     */
    fun isPremiumByPurchaseHistory(purchasesList: List<Purchase>): Boolean {
        purchasesList.forEach { purchase ->
            val purchasedSkuList = purchase.skus
            // Only the first SKU of each purchase is compared, and first() throws on an empty SKU
            // list.
            val purchasedSku = purchasedSkuList.first()
            Log.i(TAG, "queried purchase $purchasedSku ${purchase.purchaseTime} ${purchase.orderId} ${purchase.isAutoRenewing}")

            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return@forEach
            }

            if (purchasedSku == SkuDataStore.premiumPlan) {
                // TODO: 自動更新設定が無効化されていても期間内ならtrueを返して良いか？
                return true
            }
        }
        return false
    }
}

/*
 * Looks up the Play Billing product details for the product whose id equals
 * SkuDataStore.premiumPlan, wrapping BillingClient callbacks in suspend functions. The
 * context-taking fetch builds a new client, connects it through connectBillingClient, then queries
 * through the client-taking overload. Connecting must come first. Each step suspends until its
 * callback resumes, and a failure at any step resumes the caller with that exception.
 */
package jp.co.telmetia.ouennavi.purchase

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SkuDetailsGetter {

    companion object {
        const val TAG = "SkuDetailsGetter"
    }

    /**
     * Runs the steps in a GlobalScope coroutine, so a failure inside it reaches the caller only
     * through the catch below.
     */
    suspend fun fetchProductDetails(
        context: Context
    ): ProductDetails = suspendCoroutine { continuation ->
        GlobalScope.launch {
            try {
                val billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener { billingResult, purchases -> /* ignore new purchases */ }
                    .build()
                connectBillingClient(billingClient)
                val skuDetails = fetchProductDetails(billingClient)
                continuation.resume(skuDetails)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Resumes at once if the client is already ready; otherwise waits for onBillingSetupFinished.
     */
    private suspend fun connectBillingClient(
        billingClient: BillingClient
    ) = suspendCoroutine<Unit> { continuation ->
        if (billingClient.isReady) {
            continuation.resume(Unit)
        } else {

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Log.i(TAG, "onBillingServiceDisconnected")
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // A second resume of this continuation throws IllegalStateException, which is
                    // caught here so a repeated setup callback is only printed.
                    try {
                        if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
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

    /**
     * Sends the query built in SkuDataStore and resumes with the first returned product whose
     * productId matches.
     */
    suspend fun fetchProductDetails(
        billingClient: BillingClient
    ) = suspendCoroutine<ProductDetails> { continuation ->
        billingClient.queryProductDetailsAsync(
            SkuDataStore.queryProductDetailsParams
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (skuDetails in skuDetailsList) {
                    if (skuDetails.productId == SkuDataStore.premiumPlan) {
                        continuation.resume(skuDetails)
                        // Returning here keeps the not-found exception below from being raised
                        // after a successful resume.
                        return@queryProductDetailsAsync
                    }
                }

                // Reached when an OK result has no matching product, including an empty list.
                continuation.resumeWithException(Exception("SkuDetails not found."))
            } else {
                continuation.resumeWithException(Exception("Fetching SkuDetails failed."))
            }
        }
    }
}

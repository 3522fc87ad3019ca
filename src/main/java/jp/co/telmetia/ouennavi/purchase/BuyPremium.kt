/*
 * Runs a Google Play subscription purchase as one suspending call that returns a BuyPremiumResult.
 * buyPremium creates a BillingClient whose purchase listener holds the caller's continuation. It
 * then connects the client, fetches the product details and opens the purchase screen through
 * startPurchase. The result arrives later, when Play calls that listener. An exception thrown
 * before the screen opens, including a failed connection, resumes the caller right away with the
 * exception's message. Each resume is wrapped in a catch for IllegalStateException, because the
 * continuation can be resumed only once.
 */
package jp.co.telmetia.ouennavi.purchase

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import jp.co.telmetia.ouennavi.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BuyPremium {

    companion object {
        const val TAG = "BuyPremium"
    }

    /**
     * Suspends until the purchase listener or the catch block resumes the continuation. The caller
     * gets success only for an acknowledged or already acknowledged purchase of
     * SkuDataStore.premiumPlan in the PURCHASED state. Every other path returns false with a
     * message.
     */
    suspend fun buyPremium(activity: Activity) =
        suspendCoroutine { continuation: Continuation<BuyPremiumResult> ->
            GlobalScope.launch {
                try {
                    // The variable is declared before it is assigned so the listener lambda can
                    // refer to this same client when it acknowledges a purchase.
                    var playStoreBillingClient: BillingClient? = null
                    playStoreBillingClient =
                        BillingClient.newBuilder(activity.applicationContext).enablePendingPurchases()
                            .setListener { billingResult, purchases ->
                                Log.i(
                                    TAG,
                                    "onPurchasesUpdated:" + billingResult.responseCode
                                )
                                // Each response code maps to one result. For example,
                                // ITEM_ALREADY_OWNED gives the already-owned message, while
                                // USER_CANCELED falls to the else branch and gives the common
                                // error.
                                when (billingResult.responseCode) {
                                    BillingClient.BillingResponseCode.OK -> {
                                        var isSubscribed = false
                                        // A null purchase list leaves isSubscribed false, so the
                                        // caller gets the common error.
                                        purchases?.forEach { purchase: Purchase ->
                                            val purchasedId = purchase.skus.first()
                                            Log.i(TAG, "purchased: $purchasedId ${purchase.purchaseTime} ${purchase.orderId}")
                                            // A purchase in the PENDING state, or one for any
                                            // other product, is not counted.
                                            if (purchasedId == SkuDataStore.premiumPlan &&
                                                purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                                            ) {
                                                // subscription contract created
                                                if (!purchase.isAcknowledged) {
                                                    // not acknowledged, acknowledge the purchase.
                                                    val params =
                                                        AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.purchaseToken)
                                                            .build()
                                                    // The acknowledgement is asynchronous, and
                                                    // isSubscribed is set without waiting for it.
                                                    // Whichever resume runs first decides the result,
                                                    // and any later one throws IllegalStateException.
                                                    playStoreBillingClient?.acknowledgePurchase(
                                                        params
                                                    ) { acknowledgeResult: BillingResult ->
                                                        try {
                                                            // A non-OK acknowledgement reports failure only if
                                                            // the success resume further down has not already
                                                            // run.
                                                            if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                                                continuation.resume(
                                                                    BuyPremiumResult(true, null)
                                                                )
                                                            } else {
                                                                continuation.resume(
                                                                    BuyPremiumResult(
                                                                        false,
                                                                        activity.getString(R.string.plan_purchase_error_common),
                                                                    )
                                                                )
                                                            }
                                                        } catch (e: IllegalStateException) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                }
                                                // This is also reached for purchases that were
                                                // acknowledged earlier, so they count as success
                                                // without another acknowledgement.
                                                isSubscribed = true
                                            }
                                        }
                                        // The listener can run again, or after the acknowledgement
                                        // callback has resumed. The caught IllegalStateException
                                        // keeps those extra resumes from crashing.
                                        try {
                                            if (isSubscribed) {
                                                continuation.resume(BuyPremiumResult(true, null))
                                            } else {
                                                continuation.resume(
                                                    BuyPremiumResult(
                                                        false,
                                                        activity.getString(R.string.plan_purchase_error_common),
                                                    )
                                                )
                                            }
                                        } catch (e: IllegalStateException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                        try {
                                            continuation.resume(
                                                BuyPremiumResult(
                                                    false,
                                                    activity.getString(R.string.plan_purchase_error_already_owned),
                                                )
                                            )
                                        } catch (e: IllegalStateException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    else -> {
                                        try {
                                            continuation.resume(
                                                BuyPremiumResult(
                                                    false,
                                                    activity.getString(R.string.plan_purchase_error_common),
                                                )
                                            )
                                        } catch (e: IllegalStateException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                            .build()
                    // The connection must be ready before product details are queried or the
                    // purchase flow is launched. A failed setup throws here and jumps to the catch
                    // below.
                    connectBillingClient(playStoreBillingClient)
                    // The cast throws if no product details come back. That exception ends up as a
                    // failed result in the catch below.
                    val productDetails =
                        SkuDetailsGetter().fetchProductDetails(playStoreBillingClient)
                    startPurchase(playStoreBillingClient, activity, productDetails as ProductDetails)
                } catch (e: Exception) {
                    // Only failures before the billing screen opens reach this resume. The message
                    // can be null if the exception has none.
                    continuation.resume(
                        BuyPremiumResult(
                            false,
                            e.message,
                        )
                    )
                }
            }
        }


    /**
     * Opens the Play purchase screen for the first subscription offer of the product. Nothing is
     * returned about the outcome, which arrives through the client's purchase listener.
     */
    @Throws(Exception::class)
    fun startPurchase(
        billingClient: BillingClient,
        activity: Activity,
        productDetails: ProductDetails
    ) {
        // A product with no subscription offers throws here. buyPremium then turns this into a
        // failed result with the message "no offer token".
        val offerToken = productDetails.subscriptionOfferDetails?.first()?.offerToken
            ?: throw Exception("no offer token")
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Resumes at once when the client is already ready. Otherwise it waits for the setup callback,
     * and a non-OK code becomes an exception in the caller.
     */
    private suspend fun connectBillingClient(
        billingClient: BillingClient
    ) = suspendCoroutine { continuation: Continuation<Unit> ->
        if (billingClient.isReady) {
            continuation.resume(Unit)
        } else {
            // The listener object stays registered, so later setup or disconnect callbacks may
            // still arrive after this function has returned.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    try {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            continuation.resume(Unit)
                        } else {
                            // This message reaches the UI as errorMessage through the catch in
                            // buyPremium.
                            continuation.resumeWithException(Exception("Billing is not available"))
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

                // A disconnect is only logged. It does not resume the continuation and does not
                // reconnect.
                override fun onBillingServiceDisconnected() {
                    Log.i(
                        TAG,
                        "onBillingServiceDisconnected"
                    )
                }
            })
        }
    }
}

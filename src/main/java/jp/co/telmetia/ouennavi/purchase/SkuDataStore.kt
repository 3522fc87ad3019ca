/*
 * Holds the premium subscription product id and a prebuilt product-details query for it as a SUBS
 * product.
 */
package jp.co.telmetia.ouennavi.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

object SkuDataStore {
    /**
     * Compared against each purchase's first SKU when checking premium status.
     */
    val premiumPlan = "premium_plan"
    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(premiumPlan)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    )

    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()
}

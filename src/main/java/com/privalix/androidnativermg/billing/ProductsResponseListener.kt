/*
 * Stores the product details from a product query on BillingService and announces them, or reports
 * the failure.
 */
package com.privalix.androidnativermg.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class ProductsResponseListener(private val service: BillingService): SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        // An OK response with a null or empty list still counts as an error, and products then
        // keeps its previous value.
        if (skuDetailsList != null && skuDetailsList.isNotEmpty() && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // toList copies the list, so the stored products and the event do not share the
            // library's mutable list.
            service.products = skuDetailsList.toList()
            service.events.value = BillingEvent.ProductsReady(skuDetailsList.toList())
        } else
            service.events.value = BillingEvent.BillingError("Can't querySkuDetailsAsync, responseCode: ${billingResult.responseCode}")
    }
}

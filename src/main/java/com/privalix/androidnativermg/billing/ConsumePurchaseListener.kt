/*
 * Reports the outcome of consuming one purchase. On success it sends the purchase it was created
 * for as ProductsConsumed; otherwise it sends the library's debug message as a BillingError.
 */
package com.privalix.androidnativermg.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class ConsumePurchaseListener(
    private val service: BillingService,
    private val purchase: Purchase): ConsumeResponseListener {
    /**
     * The purchaseToken argument is not used; the purchase stored in the constructor identifies
     * what was consumed.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK)
            service.events.value = BillingEvent.BillingError(billingResult.debugMessage)
        else
            service.events.value = BillingEvent.ProductsConsumed(purchase)
    }
}

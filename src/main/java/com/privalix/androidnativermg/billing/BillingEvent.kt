/*
 * Lists every message the billing layer sends through BillingService.events: connection state,
 * product and purchase results, consume results, cancellation, errors and the backend's redemption
 * verdict.
 */
package com.privalix.androidnativermg.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.privalix.androidnativermg.ui.fragment.purchases.BillingView

sealed class BillingEvent {
    object BillingDisconnected: BillingEvent()
    object BillingConnected: BillingEvent()
    class CurrentPurchasesReady: BillingEvent()
    class ProductsReady(val skuDetails: List<SkuDetails>): BillingEvent()
    class ProductsConsumed(val purchase: Purchase): BillingEvent()
    /**
     * The list is nullable, but BillingUpdateListener wraps exactly one purchase in each event.
     */
    class PurchasesSuccess(val purchases: List<Purchase>?): BillingEvent()
    class BillingError(val msg: String): BillingEvent()
    object PurchaseCanceled: BillingEvent()
    class PurchaseRedemptionResult(val result: BillingView.RedemptionResult): BillingEvent()
}

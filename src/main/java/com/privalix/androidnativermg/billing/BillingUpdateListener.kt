/*
 * Turns the billing client's purchase updates into events: purchases on success, a cancel when the
 * user backs out, and an error otherwise.
 */
package com.privalix.androidnativermg.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.privalix.androidnativermg.event.base.SingleLiveEvent

class BillingUpdateListener(private val billingEvent: SingleLiveEvent<BillingEvent>): PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // OK with a null purchase list is not treated as success; it falls through to the error
        // branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each pass posts one purchase, so observers receive every purchase once.
            for (purchase in purchases) {
                billingEvent.value = BillingEvent.PurchasesSuccess(listOf(purchase))
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            billingEvent.value = BillingEvent.PurchaseCanceled
        } else {
            // Uses the library's debug message when it is non-empty; otherwise it sends the fixed
            // fallback text, so the error always has readable text.
            val message = if (billingResult.debugMessage.isNullOrEmpty()) "An error occurred while trying to purchase this item" else billingResult.debugMessage
            billingEvent.value = BillingEvent.BillingError(message)
        }
    }
}

/*
 * Turns the billing client's connection callbacks into events on the shared BillingService stream.
 * A setup result of OK becomes BillingConnected, any other result becomes BillingError, and a
 * dropped connection becomes BillingDisconnected.
 */
package com.privalix.androidnativermg.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import timber.log.Timber

class BillingConnectionListener(private val service: BillingService): BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only OK counts as connected; any other code gives an error that carries the number, so
        // code 3 gives "Error 3".
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            service.events.value = BillingEvent.BillingConnected

            Timber.d("Connected")
        } else
            service.events.value = BillingEvent.BillingError("Error ${billingResult.responseCode}")
    }

    override fun onBillingServiceDisconnected() {
        service.events.value = BillingEvent.BillingDisconnected
    }
}

package com.privalix.androidnativermg.ui.fragment.purchases

import androidx.lifecycle.Observer
import com.privalix.androidnativermg.billing.BillingEvent
import com.privalix.androidnativermg.billing.BillingService
import com.privalix.androidnativermg.event.base.SingleLiveEvent
import timber.log.Timber

/**
 * Handler for Billing Events
 * Responsible for handling Billing Events as well
 * as starting the matching Billing calls
 *
 */
class BillingEventHandler private constructor(
    private val billingService: BillingService?,
    private val billingEvents: SingleLiveEvent<BillingEvent>?,
    private val view: BillingView?
) {

    /* BillingEventHandler vars */
    var sku: String? = null


    /**
     * Billing Event handler
     * Observes a Live Data Wrapper
     * Live data wrapper should emit events of type BillingEvent.
     * Based on the type of Event, different action is taken
     */
    init {
        // Only Builder can construct this, and its setters are optional, so a missing view or
        // service fails here at build(). A missing billingEvents is allowed, but then no events
        // are observed.
        if (view == null || billingService == null) {
            throw IllegalStateException("Billing View and Billing service must be initialized through BillingEventHandler.Builder")
        }

        /*
         * Observer of the Billing events
         */
        billingEvents?.observe(view!!, Observer {
            /*Observing the billing events */

            // retrieving optional sku property from event handler
            val currentSku = sku
            // The sku is read once into currentSku, so the null check and getProducts see the same
            // value. If no sku is set when BillingConnected arrives, no products are requested.
            when (it) {

                is BillingEvent.BillingConnected -> {
                    /*
                     * Billing Connected event. Get products
                     */

                    // start product flow
                    if (currentSku != null) {
                        // Observing with the view as LifecycleOwner means events are handled only
                        // while the view is active, and the observer is dropped when it is
                        // destroyed.
                        billingService?.let { safeBillingServiceInstance ->
                            safeBillingServiceInstance.getProducts(arrayOf(currentSku))
                        }
                    }
                }
                is BillingEvent.BillingError -> {
                    /*Handling billing error*/
                    view?.showError(it.message)
                }
                is BillingEvent.BillingDisconnected -> {
                    /*Handling billing disconnected*/
                    Timber.i("Purchases: billing disconnected")
                }
                is BillingEvent.CurrentPurchasesReady -> {
                    /* Handling current purchases ready*/
                    Timber.i("Purchases: current purchases ready")

                    //nothing to do here
                }
                is BillingEvent.ProductsReady -> {
                    /*Handling products ready*/
                    val matchingSkuDetails = it.skuDetails

                    // A null list and an empty list are both reported as the same error.
                    if (matchingSkuDetails == null || matchingSkuDetails.isEmpty()) {

                        view?.showError("Could not get product details")
                    } else {
                        // Only the first matching entry is shown and any others are ignored.
                        val sku = matchingSkuDetails.first().sku

                        view?.showProduct(sku)
                    }
                }
                is BillingEvent.PurchasesSuccess -> {
                    /*Handling purchases Success*/
                    billingService?.let { safeBillingServiceInstance ->
                        val purchase = it.purchases?.first()

                        // Only the first purchase is consumed. A null purchases list does nothing.
                        purchase?.let { safePurchase ->
                            safeBillingServiceInstance.consumePurchase(safePurchase)
                        }
                    }

                }

                is BillingEvent.ProductsConsumed -> {
                    /*Handling Productions Consumption*/
                    billingService?.let { safeBillingServiceInstance ->
                        val purchaseJson = it.purchase.originalJson
                        // Redemption starts only after consumption succeeds, so a purchase goes
                        // through PurchasesSuccess, then ProductsConsumed, then
                        // PurchaseRedemptionResult.
                        safeBillingServiceInstance.redeemPurchase(purchaseJson)
                    }
                }

                is BillingEvent.PurchaseCanceled -> {
                    Timber.i("Purchases: purchase canceled")
                }
                is BillingEvent.PurchaseRedemptionResult -> {
                    when (val result = it.result) {
                        is BillingView.RedemptionResult.Fail -> {
                            view?.showRedemptionFailure(result.purchaseJson)
                        }
                        is BillingView.RedemptionResult.Success -> {
                            view?.showRedemptionSuccess()
                        }
                    }
                }
            }

        })
    }

    /***
     * These Builder Functions are used to help us construct
     * the BillingEventHandler functioning on the fly
     */
    class Builder() {
        private var billingEvents: SingleLiveEvent<BillingEvent>? = null
        private var billingService: BillingService? = null
        private var view: BillingView? = null

        fun billingEvents(billingEvents: SingleLiveEvent<BillingEvent>) = apply {
            this.billingEvents = billingEvents
        }

        fun billingService(billingService: BillingService) = apply {
            this.billingService = billingService
        }

        fun view(view: BillingView) = apply {
            this.view = view
        }

        /**
         * Unset fields are passed as null and checked in init.
         */
        fun build() = BillingEventHandler(billingService, billingEvents, view)
    }


}

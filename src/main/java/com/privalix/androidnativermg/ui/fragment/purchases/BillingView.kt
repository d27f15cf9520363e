package com.privalix.androidnativermg.ui.fragment.purchases

import androidx.lifecycle.LifecycleOwner

/**
 * Interface for fragments who need to get
 * product and in app billing
 */
interface BillingView : LifecycleOwner {

    /**
     * The handler passes the sku from the first product details entry here.
     */
    fun showProduct(price: String)

    fun showError(message: String)

    fun showRedemptionFailure(purchaseJson: String)

    fun showRedemptionSuccess()

    // super class
    sealed class RedemptionResult {
        //subclasses: success, or failure containing
        //the purchase json
        object Success : RedemptionResult()

        // Fail keeps the purchase json so it can be handed to showRedemptionFailure.
        class Fail(val purchaseJson: String) : RedemptionResult()
    }

}

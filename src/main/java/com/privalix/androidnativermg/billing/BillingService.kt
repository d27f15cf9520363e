/*
 * Holds the billing state that this package's listeners share: the last fetched product list, the
 * event stream they all write to, and a billing client built on demand. That client sends purchase
 * updates to BillingUpdateListener, which writes to the same stream, so every billing outcome
 * reaches observers through events. redeemPurchase sends a purchase's JSON to the backend with a
 * session cookie on a background coroutine and posts Success or Fail back through the same stream.
 */
package com.privalix.androidnativermg.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.event.base.SingleLiveEvent
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.purchases.BillingView
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BillingService(
    private val appContext: Context,
    private val apiService: ApiService,
    private val cookieService: CookieService,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider) {

    /**
     * ProductsResponseListener replaces the whole list after a successful, non-empty product
     * query; it stays empty until then.
     */
    var products: List<SkuDetails> = mutableListOf()
    val events = SingleLiveEvent<BillingEvent>()

    /**
     * Built on first access, so the client and its update listener do not exist until something
     * reads this property.
     */
    val billingClient: BillingClient by lazy { BillingClient.newBuilder(appContext)
        .setListener(BillingUpdateListener(events))
        .enablePendingPurchases()
        .build() }

    fun redeemPurchase(purchaseJson: String) {
        // Each call starts a new scope on the io dispatcher, so results are sent with postValue
        // rather than set directly.
        CoroutineScope(coroutineDispatcherProvider.io).launch {
            // Falls back to the default host when no base URL is configured
            val cookie = cookieService.sessionCookie(apiService.baseUrl ?: "https://casino.example/")
            when(val result = apiService.redeemInAppPurchases(cookie, purchaseJson)) {
                is ResultWrapper.Success -> {
                    // Any body containing the substring "success" counts as redeemed; every other
                    // body, and each network or generic error, gives Fail with the original
                    // purchase JSON.
                    if (result.body.contains("success"))
                        events.postValue(BillingEvent.PurchaseRedemptionResult(BillingView.RedemptionResult.Success))
                    else
                        events.postValue(BillingEvent.PurchaseRedemptionResult(BillingView.RedemptionResult.Fail(purchaseJson)))

                }
                is ResultWrapper.NetworkError -> {
                    events.postValue(BillingEvent.PurchaseRedemptionResult(BillingView.RedemptionResult.Fail(purchaseJson)))

                }
                is ResultWrapper.GenericError -> {
                    events.postValue(BillingEvent.PurchaseRedemptionResult(BillingView.RedemptionResult.Fail(purchaseJson)))
                }
            }
        }
    }
}

/*
 * Loads the purchasable products and any stored unredeemed purchase off the main thread each time
 * it resumes, switching stateEvent from Loading to Normal around the load. Both lateinit
 * dependencies must be set before onResume runs.
 */
package com.privalix.androidnativermg.ui.fragment.purchases

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.privalix.androidnativermg.billing.FetchProductsUseCase
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal

open class PurchasesVM: BaseViewModel() {

    lateinit var dataService: ApplicationDataService

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // Set directly on the calling thread; the later Normal uses postValue because it runs on
        // the IO coroutine.
        stateEvent.value = Loading

        launchOnIO {
            loadProducts()
        }
    }

    lateinit var fetchProductsUseCase: FetchProductsUseCase

    private suspend fun loadProducts()
    {
        // Appends to products without clearing it first.
        products.addAll( fetchProductsUseCase.fetchProducts() )

        unredeemedPurchase = dataService.preferences.getString("UNREDEEMED_PURCHASE", "")

        stateEvent.postValue(Normal)
    }

    /**
     * Stays null until the first load completes.
     */
    var unredeemedPurchase: String? = null
}

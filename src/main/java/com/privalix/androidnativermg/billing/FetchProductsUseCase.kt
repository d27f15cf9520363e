/*
 * Declares a suspending fetch of the app's product list.
 */
package com.privalix.androidnativermg.billing

import com.privalix.androidnativermg.model.purchases.Product

interface FetchProductsUseCase {

    suspend fun fetchProducts(): List<Product>
}

/*
 * Registers one shared BillingService in Koin, built from the Android context and the API, cookie
 * and dispatcher services resolved from the graph.
 */
package com.privalix.androidnativermg.billing

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val billingModule = module {
    single { BillingService(
        androidContext(),
        get<ApiService>(),
        get<CookieService>(),
        get<CoroutineDispatcherProvider>()) }
}

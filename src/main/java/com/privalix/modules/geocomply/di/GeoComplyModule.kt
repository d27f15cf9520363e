/*
 * Registers a Koin module that provides the GeoComply network, domain and use-case builder objects
 * as singletons, each created on first request with its constructor arguments looked up by type in
 * the container. GeoComplyUseCaseBuilder receives the utilities, service worker, API service and
 * client provider declared here.
 */
package com.privalix.modules.geocomply.di

import com.privalix.modules.geocomply.data.api.GeoComplyGanApiService
import com.privalix.modules.geocomply.domain.provider.GeoComplyClientProvider
import com.privalix.modules.geocomply.domain.service.GeoComplyServiceWorker
import com.privalix.modules.geocomply.domain.usecases.builder.GeoComplyUseCaseBuilder
import com.privalix.modules.geocomply.domain.utils.GeoComplyUtils
import com.privalix.modules.network.NetworkApiService
import org.koin.dsl.module

val geoComplyModule = module {

    // NETWORK & API
    single { NetworkApiService(get(), get()) }
    single { GeoComplyGanApiService(get()) }

    // DOMAIN FACADES
    single { GeoComplyServiceWorker(get()) }
    single { GeoComplyClientProvider(get()) }
    single { GeoComplyUtils() }

    // FABRICA FINAL
    // Aquí Koin inyecta las dependencias en el Builder
    single {
        // Declaration order inside the module doesn't matter, because each get() is resolved only
        // when the builder is first requested.
        GeoComplyUseCaseBuilder(
            geoComplyUtils = get(),
            geoComplyServiceWorker = get(),
            geoComplyGanApiService = get(),
            geoComplyClientProvider = get()
        )
    }
}

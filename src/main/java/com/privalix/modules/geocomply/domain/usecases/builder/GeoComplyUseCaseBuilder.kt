/*
 * Assembles a GeoComply use case from four injected dependencies plus four values given through
 * chained setters. If reading the provider's client or running the use case constructor throws,
 * build returns a fallback that holds the caught exception and the listener instead of propagating
 * it. The four setters must be called before build, since the properties are lateinit. The
 * listener matters most, because the catch branch reads it as well.
 */
package com.privalix.modules.geocomply.domain.usecases.builder

import com.privalix.modules.geocomply.data.api.GeoComplyGanApiService
import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.privalix.modules.geocomply.domain.definitions.GeoComplyUseCaseDefinition
import com.privalix.modules.geocomply.domain.provider.GeoComplyClientProvider
import com.privalix.modules.geocomply.domain.service.GeoComplyServiceWorker
import com.privalix.modules.geocomply.domain.usecases.GeoComplyUseCase
import com.privalix.modules.geocomply.domain.usecases.GeoComplyUseCaseFallback
import com.privalix.modules.geocomply.domain.utils.GeoComplyUtils
import kotlinx.coroutines.CoroutineScope

class GeoComplyUseCaseBuilder(
    private val geoComplyUtils: GeoComplyUtils,
    private val geoComplyServiceWorker: GeoComplyServiceWorker,
    private val geoComplyGanApiService: GeoComplyGanApiService,
    private val geoComplyClientProvider: GeoComplyClientProvider,
) {

    private lateinit var scope: CoroutineScope

    private lateinit var baseUrl: String

    private lateinit var region: () -> String

    private lateinit var listener: GeoComplyListener

    /**
     * Each setter returns this builder via apply so that calls can be chained.
     */
    fun scope(value: CoroutineScope) = apply {
        scope = value
    }

    fun baseUrl(value: String) = apply {
        baseUrl = value
    }

    fun region(value: () -> String) = apply {
        region = value
    }

    fun listener(value: GeoComplyListener) = apply {
        listener = value
    }

    /**
     * Any Exception raised while building the use case is caught, so callers always get a
     * definition back.
     */
    fun build(): GeoComplyUseCaseDefinition = try {
        GeoComplyUseCase(
            baseUrl = baseUrl,
            scope = scope,
            region = region,
            geoComplyUtils = geoComplyUtils,
            geoComplyClient = geoComplyClientProvider.geoComplyClient,
            geoComplyServiceWorker = geoComplyServiceWorker,
            geoComplyGanApiService = geoComplyGanApiService,
            listener = listener,
        )
    } catch (e: Exception) {
        // The fallback receives no client. It is given only the caught exception and the listener.
        GeoComplyUseCaseFallback(
            geoComplyClientException = e,
            listener = listener,
        )
    }
}

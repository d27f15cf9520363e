/*
 * Koin module registering one lazily created RemoteConfigUseCase that is shared across the whole
 * graph.
 */
package com.privalix.cordish.real.pa.koin

import com.privalix.cordish.real.pa.usecases.RemoteConfigUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val useCasesModule: Module = module {
    single {
        RemoteConfigUseCase()
    }
}

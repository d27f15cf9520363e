/*
 * Koin module registering one shared InAppUpdateUseCase built with an injected InAppUpdateService.
 */
package com.privalix.androidnativermg.usecases

import org.koin.dsl.module

val inAppUpdateUseCase = module {
    single {
        InAppUpdateUseCase(
            updateService = get()
        )
    }
}

/*
 * Koin module providing LoginHashedUseCase as a factory, so each injection gets a fresh instance.
 */
package com.privalix.androidnativermg.usecases

import org.koin.dsl.module

val hashedUseCase = module {
    factory {
        LoginHashedUseCase(
                apiService = get(),
                strings = get(),
                digest = get()
        )
    }
}

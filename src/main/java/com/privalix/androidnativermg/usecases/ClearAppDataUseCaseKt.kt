/*
 * Koin module providing one shared ClearAppDataUseCase built with the injected Context.
 */
package com.privalix.androidnativermg.usecases

import org.koin.dsl.module

val clearAppDataUseCase = module {
    single { ClearAppDataUseCase(context = get()) }
}

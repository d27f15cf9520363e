/*
 * Koin module binding one shared anonymous DebugServiceUseCaseInterface that overrides no members.
 */
package com.privalix.androidnativermg.usecases

import org.koin.dsl.module

val debugServiceUseCase = module {
    single<DebugServiceUseCaseInterface> {
        object : DebugServiceUseCaseInterface {}
    }
}

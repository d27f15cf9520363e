/*
 * Registers one shared CoroutineDispatcherProvider in a public Koin module.
 */
package com.privalix.androidnativermg.utils

import org.koin.dsl.module

val coroutineDispatcherProviderModule = module {
    single { CoroutineDispatcherProvider() }
}

/*
 * Provides a Koin module that holds a single shared CoroutinesContextProvider instance.
 */
package com.privalix.androidnativermg.utils

import org.koin.dsl.module

private val coroutinesContextProviderModule = module {
    single { CoroutinesContextProvider() }
}

fun getCoroutinesContextProviderModule() = coroutinesContextProviderModule

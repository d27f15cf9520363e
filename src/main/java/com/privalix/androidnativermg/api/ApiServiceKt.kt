/*
 * Registers one Koin singleton ApiService and resolves its three constructor arguments from the
 * container.
 */
package com.privalix.androidnativermg.api

import org.koin.core.module.Module
import org.koin.dsl.module

val apiService: Module = module {

        single { ApiService(get(), get(), get()) }

}

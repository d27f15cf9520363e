/*
 * Registers one shared BaseApi in Koin, resolving its cookie jar and data service.
 */
@file:JvmName("BaseApiKt")

package com.privalix.androidnativermg.api.retrofit

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

const val DEFAULT_TIMEOUT = 60L

val baseApi =
    module {
        single { BaseApi(get(), androidContext(), get()) }
    }

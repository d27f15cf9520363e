/*
 * A Koin module that binds a single NetworkApiService, built from an injected cookie jar and the
 * app context.
 */
package com.privalix.modules.network

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val networkModule = module {
    cookieModule
    single { NetworkApiService(get(), androidContext()) }
}

/*
 * Registers one shared NetworkApiService in Koin, taking its cookie jar from the graph.
 */
package com.privalix.modules.network

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val networkApiService = module {
    single { NetworkApiService(get(), androidContext()) }
}

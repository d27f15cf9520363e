/*
 * Registers ApplicationDataService as a Koin singleton, created on first request with the
 * SharedPreferences from the graph.
 */
@file:JvmName("ApplicationDataServiceKt")

package com.privalix.androidnativermg.service

import android.content.SharedPreferences
import org.koin.dsl.module

val applicationDataService = module {
    single(createdAtStart = false) {
        val sharedPreferences = get<SharedPreferences>()
        ApplicationDataService(sharedPreferences = sharedPreferences)
    }
}

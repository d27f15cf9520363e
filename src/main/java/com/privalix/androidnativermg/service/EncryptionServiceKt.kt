/*
 * Registers one shared EncryptionService in Koin, built from the Android context and an injected
 * SharedPreferences.
 */
package com.privalix.androidnativermg.service

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

@Suppress("DEPRECATION")
val encryptionService = module {
    single { EncryptionService(androidContext(), get()) }
}

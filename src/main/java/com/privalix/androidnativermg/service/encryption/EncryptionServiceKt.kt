/*
 * Registers one EncryptionService singleton in Koin. API 23 and above use the
 * EncryptedSharedPreferences version and older devices use the RSA version. The two use different
 * files and aliases, so they never share stored data.
 */
@file:JvmName("EncryptionServiceKt")

package com.privalix.androidnativermg.service.encryption

import android.os.Build
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val encryptionService = module {
    single<EncryptionService> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EncryptionServiceSymmetric(androidContext())
        } else {
            EncryptionServiceAsymmetric(androidContext())
        }
    }
}

/*
 * Reports whether the stored version code or version name differs from the built-in constants.
 */
package com.privalix.androidnativermg.usecases

import android.content.SharedPreferences

class HasAppVersionChangedUseCase(private val sharedPreferences: SharedPreferences) {
    operator fun invoke(): Boolean {
        val versionCodePreFromPlaystore = 2000029
        // Both reads default to the constants, so with nothing stored the result is false; a
        // stored null name also falls back.
        val versionCode: Int =
            sharedPreferences.getInt(VERSION_CODE_KEY, versionCodePreFromPlaystore)
        val versionNamePreFromPlaystore = "4.1.10"
        val versionName =
            sharedPreferences.getString(VERSION_NAME_KEY, versionNamePreFromPlaystore)?: versionNamePreFromPlaystore

        return (versionNamePreFromPlaystore != versionName || versionCodePreFromPlaystore != versionCode)
    }

    companion object {
        private const val VERSION_CODE_KEY = "version_code_key"
        private const val VERSION_NAME_KEY = "version_name_key"
    }
}

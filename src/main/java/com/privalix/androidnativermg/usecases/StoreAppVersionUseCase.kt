/*
 * Writes a fixed version name and version code into the given SharedPreferences. apply() saves the
 * edit asynchronously and reports no success status.
 */
package com.privalix.androidnativermg.usecases

import android.content.SharedPreferences

class StoreAppVersionUseCase(private val sharedPreferences: SharedPreferences) {

    operator fun invoke() {
        sharedPreferences.edit().putString(VERSION_NAME_KEY, "4.1.10")
            .putInt(VERSION_CODE_KEY, 2000029).apply()
    }

    companion object {
        private const val VERSION_NAME_KEY = "version_name_key"
        private const val VERSION_CODE_KEY = "version_code_key"
    }
}

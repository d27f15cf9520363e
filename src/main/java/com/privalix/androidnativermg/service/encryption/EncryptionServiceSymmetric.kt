/*
 * Stores strings through androidx EncryptedSharedPreferences. Key names are encrypted with
 * AES256-SIV, which is deterministic, so a lookup by name needs no scan. Values use AES256-GCM,
 * under an AES256-GCM master key kept in the keystore. The preferences and master key are rebuilt
 * on every call. When they cannot be built, writes are skipped, reads return null and existence
 * checks return false.
 */
package com.privalix.androidnativermg.service.encryption

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import timber.log.Timber

class EncryptionServiceSymmetric(
    private val context: Context
) : EncryptionService {

    override fun encryptData(sharedPrefsKey: String, data: String) {
        getEncryptedSharedPreferences()?.edit()?.also {
            it.putString(sharedPrefsKey, data)
            it.apply()
        }
    }

    override fun decryptData(sharedPrefsKey: String) = getEncryptedSharedPreferences()?.getString(sharedPrefsKey, null)

    override fun doesContainEncryptedData(sharedPrefsKey: String) = getEncryptedSharedPreferences()?.contains(sharedPrefsKey) ?: false

    override fun clearEncryptedData() {
        // Opens the same file as plain preferences, so clearing works even when the encrypted
        // wrapper cannot be created.
        context.getSharedPreferences(ENCRYPTED_SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun getEncryptedSharedPreferences(): SharedPreferences? {
        var encryptedSharedPreferences: SharedPreferences? = null
        try {
            encryptedSharedPreferences = EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_SHARED_PREFS_NAME,
                getMasterKey()!!,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve EncryptedSharedPreferences!")
        }
        return encryptedSharedPreferences
    }

    private fun getMasterKey(): MasterKey? {
        var masterKey: MasterKey? = null
        try {
            masterKey = MasterKey.Builder(context, MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve the MasterKey!")
        }
        return masterKey
    }

    companion object {
        private const val MASTER_KEY_ALIAS = "rmg_m_k_s"
        private const val ENCRYPTED_SHARED_PREFS_NAME = "EncSAndroidNativeRMGPrefs"
    }
}

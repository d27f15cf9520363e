/*
 * Keeps strings encrypted in SharedPreferences, each stored under the same alias that names its
 * key in the Scytale Store. On API 23 and above a symmetric key is used; below that, an asymmetric
 * key pair. Writing creates the key for an alias only if it is missing, and reading never creates
 * one, so decryption gives null when the key is gone. The biometric methods add a
 * "KEY_AUTHENTICATION" entry holding the alias and store or delete the encrypted text beside it.
 */
package com.privalix.androidnativermg.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store
import java.security.KeyPair
import javax.crypto.SecretKey

@Deprecated(message = "EncryptionService has been deprecated", replaceWith = ReplaceWith("EncryptionService", "com.privalix.androidnativermg.service.encryption"), level = DeprecationLevel.WARNING)
@Suppress("DEPRECATION")
class EncryptionService(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    // Turn on finger print to authenticate
    fun setUserBiometricAuth(alias: String, text: String) {
        // The alias goes under "KEY_AUTHENTICATION", and the text is then stored under the alias
        // itself.
        sharedPreferences
            .edit()
            .putString("KEY_AUTHENTICATION", alias)
            .apply()
        storeEncryptedText(alias, text)
    }

    // Whether finger print authentication is turned on
    fun isUserBiometricAuthEnabled(): Boolean {
        // Checks only for the flag entry, not whether encrypted text exists for the alias.
        return sharedPreferences.contains("KEY_AUTHENTICATION")
    }

    // turn off finger print
    fun removeBiometricAuthentication(alias: String) {
        sharedPreferences
            .edit()
            .remove("KEY_AUTHENTICATION")
            .apply()
        // Deletes only the ciphertext entry; the key in the Store is left in place.
        deleteEncryptedText(alias)
    }

    private fun doesEncryptedTextExist(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    private fun getEncryptedText(key: String): String? {
        // The "" default is never reached from loadEncryptedText, which checks that the entry
        // exists first.
        return sharedPreferences.getString(key, "")
    }

    private fun deleteEncryptedText(key: String) {
        sharedPreferences
            .edit()
            .remove(key)
            .apply()
    }

    /**
     * The key doubles as the preference name and the key alias; if no key can be obtained, an
     * empty string is stored.
     */
    fun storeEncryptedText(key: String, value: String) {
        sharedPreferences
            .edit()
            .putString(key, encrypt(key, value))
            .apply()
    }

    fun loadEncryptedText(alias: String): String? {
        // Gives null when there is no entry for the alias, or when decrypt finds no key for it.
        return if (doesEncryptedTextExist(alias)) {
            getEncryptedText(alias)?.let {
                decrypt(alias, it)
            }
        } else null
    }

    private fun encrypt(keyAlias: String, stringToEncrypt: String): String {
        val store = Store(context)
        // Choosing the branch by SDK level means a device on API 22 uses a key pair and one on API
        // 23 uses a secret key.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
            // Creates the key only on first use, so every value written under one alias shares one
            // key.
            createSecretKeySymmetric(store, keyAlias)
            val key: SecretKey? = getSecretKeySymmetric(store, keyAlias)
            // A null key makes this return "" instead of ciphertext.
            key?.let { crypto.encrypt(stringToEncrypt, it) } ?: ""
        } else {
            val crypto = Crypto(Options.TRANSFORMATION_ASYMMETRIC)
            createSecretKeyAsymmetric(store, keyAlias)
            val key: KeyPair? = getSecretKeyAsymmetric(store, keyAlias)
            key?.let { crypto.encrypt(stringToEncrypt, it) } ?: ""
        }
    }

    private fun decrypt(keyAlias: String, stringToDecrypt: String): String? {
        val store = Store(context)
        var decrypt: String? = null
        // Unlike encrypt, this never creates a key, so a missing key leaves the result null.
        if (isKeyStored(store, keyAlias)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
                getSecretKeySymmetric(store, keyAlias)?.let {
                    decrypt = crypto.decrypt(stringToDecrypt, it)
                }
            } else {
                val crypto = Crypto(Options.TRANSFORMATION_ASYMMETRIC)
                getSecretKeyAsymmetric(store, keyAlias)?.let {
                    decrypt = crypto.decrypt(stringToDecrypt, it)
                }
            }
        }
        return decrypt
    }

    /**
     * Checks only that the alias exists, whatever type of key it holds.
     */
    private fun isKeyStored(store: Store, keyAlias: String): Boolean {
        return store.hasKey(keyAlias)
    }

    private fun createSecretKeySymmetric(store: Store, keyAlias: String) {
        if (!isKeyStored(store, keyAlias)) {
            store.generateSymmetricKey(keyAlias, null)
        }
    }

    private fun createSecretKeyAsymmetric(store: Store, keyAlias: String) {
        if (!isKeyStored(store, keyAlias)) {
            store.generateAsymmetricKey(keyAlias, null)
        }
    }

    private fun getSecretKeySymmetric(store: Store, keyAlias: String): SecretKey? =
        store.getSymmetricKey(keyAlias, null)

    private fun getSecretKeyAsymmetric(store: Store, keyAlias: String): KeyPair? =
        store.getAsymmetricKey(keyAlias, null)

}

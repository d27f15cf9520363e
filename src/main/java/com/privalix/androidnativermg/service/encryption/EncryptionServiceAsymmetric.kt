/*
 * Stores string values in a private SharedPreferences file, encrypting both each value and its
 * preference key name with an RSA key pair kept in the Android keystore. Constructing the object
 * creates the key pair if its alias is missing, before any read or write. Encrypted names are not
 * stable, so every lookup decrypts each stored name and compares it with the plaintext name. Text
 * is split into RSA-sized byte blocks, each encrypted and Base64-encoded, then joined by commas.
 * Failures are logged and become null, false or a skipped write instead of an exception.
 */
package com.privalix.androidnativermg.service.encryption

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import timber.log.Timber

class EncryptionServiceAsymmetric(
    private val context: Context
) : EncryptionService {

    init {
        if (!isMasterKeyPairInKeyStore()) {
            createMasterKeyPair()
        }
    }

    private val sharedPrefs = context.getSharedPreferences(ENCRYPTED_SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The value is stored under the ciphertext of an existing entry whose name decrypts to
     * sharedPrefsKey, if one exists. PKCS#1 padding is randomized, so encrypting the same name
     * again would add a second entry instead of overwriting. Without a private key, nothing is
     * written.
     */
    override fun encryptData(sharedPrefsKey: String, data: String) {

        val publicKey = getPublicKey() ?: return
        val privateKey = getPrivateKey() ?: return

        val encryptedData = encrypt(publicKey, data) ?: run {
            Timber.e("Failed to encrypt sharedPrefs value!")
            return
        }
        val encryptedKeyValuePair = getEncryptedKeyValuePair(privateKey, sharedPrefsKey)
        val encryptedSharedPrefsKey = encryptedKeyValuePair?.first ?: encrypt(publicKey, sharedPrefsKey) ?:  run {
            Timber.e("Failed to encrypt sharedPrefsKey!")
            return
        }

        sharedPrefs.edit().also {
            it.putString(encryptedSharedPrefsKey, encryptedData)
            it.apply()
        }
    }

    /**
     * Returns null when the key is unavailable, no entry matches, or the value cannot be
     * decrypted.
     */
    override fun decryptData(sharedPrefsKey: String): String? {
        val privateKey = getPrivateKey() ?: return null
        val encryptedSharedPreferenceData = getEncryptedKeyValuePair(privateKey, sharedPrefsKey) ?: return null
        return decrypt(privateKey, encryptedSharedPreferenceData.second)
    }

    override fun doesContainEncryptedData(sharedPrefsKey: String): Boolean {
        val privateKey = getPrivateKey() ?: return false
        return getEncryptedKeyValuePair(privateKey, sharedPrefsKey) != null
    }

    override fun clearEncryptedData() {
        sharedPrefs.edit().clear().apply()
    }

    /**
     * Scans every entry and does not stop early, so if several names decrypt to sharedPrefsKey the
     * last one iterated wins. An empty file returns null at once. A non-String value ends the
     * scan, returning any earlier match or null.
     */
    private fun getEncryptedKeyValuePair(privateKey: PrivateKey, sharedPrefsKey: String): Pair<String, String>? {
        val keysAndValues = sharedPrefs.all.takeIf { it.isNotEmpty() } ?: return null
        var foundKeyValuePair: Pair<String, String>? = null
        try {
            for ((encKey: String, value: Any?) in keysAndValues) {
                if (decrypt(privateKey, encKey) == sharedPrefsKey) {
                    foundKeyValuePair = Pair(encKey, value as String)
                }
            }
        } catch (e: ClassCastException) {
            Timber.e(e, "Failed to cast map value to String!")
        } catch (e: Exception) {
            Timber.e(e, "Unable to decrypt key in shared preferences!")
        }
        return foundKeyValuePair
    }

    private fun encrypt(key: PublicKey, dataToEncrypt: String): String? {
        var encryptedValueText: String? = null
        try {
            val cipher = getCipher(Cipher.ENCRYPT_MODE, key)
            // A 1024-bit key with PKCS#1 padding caps input at 117 bytes (128 - 11), so longer UTF-8
            // data is encrypted in blocks of that size, joined by ",".
            val dataBytes = dataToEncrypt.toByteArray(Charsets.UTF_8)
            // Example: 250 bytes gives offsets 0, 117 and 234, so blocks of 117, 117 and 16 bytes
            // and three Base64 strings. An empty string still yields one zero-length block, so it
            // round-trips as "". The Base64 alphabet has no comma, which keeps the separator
            // unambiguous.
            encryptedValueText = (0 until maxOf(dataBytes.size, 1) step MAX_BLOCK_SIZE).joinToString(",") {
                val encryptedValueBytes = cipher?.doFinal(dataBytes, it, minOf(MAX_BLOCK_SIZE, dataBytes.size - it))
                Base64.encodeToString(encryptedValueBytes, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to encrypt data!")
        }
        return encryptedValueText
    }

    private fun decrypt(key: PrivateKey, encryptedData: String): String? {
        var decryptedValueText: String? = null
        try {
            val cipher = getCipher(Cipher.DECRYPT_MODE, key)
            // Must use the same Base64 flags and block separator as encrypt.
            val blocks = encryptedData.split(",").map { cipher?.doFinal(Base64.decode(it, Base64.DEFAULT)) ?: return null }
            // Blocks are joined as bytes before UTF-8 decoding, so a multi-byte character split
            // across a block boundary is restored.
            decryptedValueText = blocks.reduce { data, block -> data + block }.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.e(e, "Unable to decrypt data!")
        }
        return decryptedValueText
    }

    /**
     * Returns null on failure. The log shows only the mode and whether the key was private, never
     * the key itself.
     */
    private fun getCipher(mode: Int, key: Key): Cipher? {
        var cipher: Cipher? = null
        try {
            cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(mode, key)
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve Cipher! Mode - $mode, Private key - ${key is PrivateKey}")
            cipher = null
        }
        return cipher
    }

    /**
     * Generating the pair stores it in the keystore under the alias, so the returned pair is not
     * kept. The self-signed certificate is valid for 30 years from creation. If this fails, the
     * key getters return null and every operation does nothing.
     */
    private fun createMasterKeyPair() {
        try {
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance().also {
                it.add(Calendar.YEAR, 30)
            }

            val parameterSpec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(MASTER_KEY_ALIAS)
                .setKeySize(MASTER_KEY_SIZE)
                .setSubject(X500Principal("CN=$MASTER_KEY_ALIAS CA Certificate"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(startDate.time)
                .setEndDate(endDate.time)
                .build()

            val keyPairGenerator = KeyPairGenerator.getInstance(MASTER_KEY_ALGORITHM, ANDROID_KEYSTORE)
            keyPairGenerator.initialize(parameterSpec)

            keyPairGenerator.genKeyPair()
        } catch (e: Exception) {
            Timber.e(e, "Unable to create MasterKeyPair!")
        }
    }

    private fun isMasterKeyPairInKeyStore() = getKeyStore()?.containsAlias(MASTER_KEY_ALIAS) ?: false

    private fun getPublicKey(): PublicKey? {
        val keyStore = getKeyStore() ?: return null
        var masterKeyPair: PublicKey? = null
        try {
            masterKeyPair = keyStore.getCertificate(MASTER_KEY_ALIAS)?.publicKey
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve PublicKey!")
        }
        return masterKeyPair
    }

    private fun getPrivateKey(): PrivateKey? {
        val keyStore = getKeyStore() ?: return null
        var privateKey: PrivateKey? = null
        try {
            privateKey = keyStore.getKey(MASTER_KEY_ALIAS, null) as PrivateKey?
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve PrivateKey!")
        }
        return privateKey
    }

    private fun getKeyStore(): KeyStore? {
        var keyStore: KeyStore? = null
        try {
            // An AndroidKeyStore instance must be loaded before its entries can be read. It is
            // fetched again on every call.
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).also { it.load(null) }
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve KeyStore!")
        }
        return keyStore
    }

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val MASTER_KEY_ALIAS = "rmg_m_k_as"
        private const val MASTER_KEY_ALGORITHM = "RSA"
        private const val MASTER_KEY_SIZE = 1024
        private const val CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        /**
         * Must equal MASTER_KEY_SIZE / 8 - 11 for PKCS#1 padding. Changing the key size without
         * changing this breaks encryption.
         */
        private const val MAX_BLOCK_SIZE = 117
        private const val ENCRYPTED_SHARED_PREFS_NAME = "EncAsAndroidNativeRMGPrefs"
    }
}

package com.privalix.androidnativermg.service.encryption

/** Stores and reads string values under a key, encrypted at rest. */
interface EncryptionService {
    fun encryptData(sharedPrefsKey: String, data: String)
    fun decryptData(sharedPrefsKey: String): String?
    fun doesContainEncryptedData(sharedPrefsKey: String): Boolean
    fun clearEncryptedData()
}

/*
 * Produces lowercase hex strings from hashing. It returns either the SHA-512 or SHA-1 digest of a
 * string's bytes, or a PBKDF2-HMAC-SHA1 key derived from a password and a Base64-encoded salt.
 */
package com.privalix.androidnativermg.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class Digest {
    fun sha512(input: String): String = messageDigest("SHA-512", input)

    fun sha1(input: String): String = messageDigest("SHA-1", input)

    fun pbkdf2(input: String, salt: String): String {
        val keySpec =
            PBEKeySpec(
                input.toCharArray(), decode(salt),
                PBKDF2_HASH_ITERATIONS,
                PBKDF2_KEY_SIZE
            )
        val skf: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // The 160-bit key yields 20 bytes, so the result is 40 hex characters. Each byte becomes
        // two digits, for example byte -1 formats as "ff".
        return skf.generateSecret(keySpec).encoded.fold("") { s, t -> s + "%02x".format(t) }
    }

    private fun messageDigest(algorithm: String, input: String) =
        MessageDigest.getInstance(algorithm).digest(input.toByteArray()).fold("") { s, t -> s + "%02x".format(t) }

    private fun decode(salt: String) = Base64.decode(salt, Base64.NO_WRAP)

    companion object {
        private const val PBKDF2_HASH_ITERATIONS = 16000
        private const val PBKDF2_KEY_SIZE = 160
    }
}

/*
 * Turns a plaintext password into a nonce-bound digest, submits it to the hashed login endpoint,
 * and translates the transport result into this class's Result. PasswordHashType selects the first
 * digest scheme. The second SHA-512 over that hash plus the nonce makes the value sent differ for
 * each nonce. Transport failures carry a localized login-error text instead of server detail.
 */
package com.privalix.androidnativermg.usecases

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew
import com.privalix.androidnativermg.api.response.login.newloginapi.PasswordHashType
import com.privalix.androidnativermg.api.response.login.newloginapi.Status
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.resources.StringResources
import com.privalix.androidnativermg.utils.Digest
import com.privalix.modules.network.ResultWrapper

class LoginHashedUseCase(
    private val apiService: ApiService,
    private val strings: StringResources,
    private val digest: Digest
) {
    sealed class Result {
        class Success(val response: LoginResponseNew) : Result()
        class Error(val response: LoginResponseNew) : Result()
        class NewChallenge(val response: LoginResponseNew) : Result()
        class GenericError(val code: Int?, val description: String) : Result()
        class NetworkError(val description: String) : Result()
    }

    suspend fun execute(
        password: String,
        salt: String,
        nonce: String,
        passwordHashType: PasswordHashType,
        reference: String,
        webKey: String
    ): Result {
        // Hash the password with the account's scheme, then bind it to the server nonce
        val hashedPassword = when (passwordHashType) {
            // The legacy and 512 schemes append the salt to the password before hashing. PBKDF2
            // instead takes the password and salt as separate inputs.
            PasswordHashType.LEGACY -> digest.sha1(password.plus(salt))
            PasswordHashType.HASH_512 -> digest.sha512(password.plus(salt))
            PasswordHashType.CDI_MIGRATED -> digest.pbkdf2(password, salt)
            else -> ""
        }
        val saltedAndHashedPassword = digest.sha512(hashedPassword.plus(nonce))
        // A successful HTTP exchange still splits three ways on the body's status. Only
        // transport-level outcomes become GenericError or NetworkError.
        return when (val response = apiService.postLoginHashedAuthNew(reference, webKey, saltedAndHashedPassword)) {
            is ResultWrapper.Success -> {
                when (response.value.status) {
                    Status.SUCCESS -> Result.Success(response.value)
                    Status.FAILURE -> Result.Error(response.value)
                    // The whole response is passed back so the caller can act on the outstanding
                    // challenge.
                    Status.OUTSTANDING_CHALLENGE -> Result.NewChallenge(response.value)
                }
            }
            is ResultWrapper.GenericError -> Result.GenericError(
                code = response.code,
                description = strings.get(ErrorEventType.ERROR_LOGIN.resId)
            )
            is ResultWrapper.NetworkError -> {
                Result.NetworkError(description = strings.get(ErrorEventType.ERROR_LOGIN.resId))
            }
        }
    }
}

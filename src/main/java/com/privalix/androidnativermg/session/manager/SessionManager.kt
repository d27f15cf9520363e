package com.privalix.androidnativermg.session.manager

import com.privalix.androidnativermg.api.response.checksession.CheckSessionResponse
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.service.SimService
import com.privalix.androidnativermg.service.encryption.EncryptionService
import kotlin.properties.Delegates

/**
 * Manages the user's session, including login types, credentials, and session state.
 *
 * @property encryptionService Service used for encrypting and decrypting sensitive data.
 */
internal class SessionManager(
    private val encryptionService: EncryptionService,
    private val simService: SimService
) {
    /**
     * Held only in memory and never persisted, unlike the other session state.
     */
    private var jSessionId: String? = null
    var user: User? = null
    var performBackgroundLogin: Boolean = true
    /**
     * Read from storage during construction.
     */
    var loginType: LoginType = loadLoginType()

    /**
     * Whether the user is logged in.
     */
    var isLoggedIn: Boolean by Delegates.observable(loadLoggedInState()) { _, _, newValue ->
        if (newValue) simService.storeLoggedInRun()
    }
        /**
         * The stored value loaded at construction does not fire the observer. Every later
         * assignment of true does, including true over true.
         */
        private set

    /**
     * Loads the stored login type from encrypted storage.
     *
     * @return The user's last-known [LoginType].
     */
    private fun loadLoginType(): LoginType = when (loadData(KEY_LOGIN_TYPE)?.let { LoginName.valueOf(it) }) {
        // valueOf throws on a stored string that is not a LoginName constant, which fails
        // construction. A missing value or NONE gives None.
        LoginName.STANDARD -> LoginType.Standard()
        LoginName.GUEST -> LoginType.Guest()
        LoginName.FACEBOOK -> LoginType.Facebook()
        LoginName.APPLE -> LoginType.Apple()
        else -> LoginType.None()
    }

    /**
     * Updates the login type and stores it securely.
     *
     * @param loginType The new [LoginType] to save.
     */
    private fun saveLoginType(loginType: LoginType) {
        this.loginType = loginType
        storeData(KEY_LOGIN_TYPE, loginType.name.toString())
    }

    /**
     * Saves the logged-in state to encrypted storage.
     *
     * @param isLoggedIn Whether the user is logged in.
     */
    fun saveLoggedInState(isLoggedIn: Boolean) {
        // The in-memory flag, and so the observer, changes before the value is written to storage.
        this.isLoggedIn = isLoggedIn
        storeData(KEY_LOGGED_IN, isLoggedIn.toString())
    }

    /**
     * Loads the stored logged-in state.
     *
     * @return `true` if the user is logged in, otherwise `false`.
     */
    private fun loadLoggedInState(): Boolean = loadData(KEY_LOGGED_IN).toBoolean()

    /**
     * Checks if the user has previously authenticated and is logged in.
     *
     * @return `true` if the user is authenticated, otherwise `false`.
     */
    fun hasUserPreviouslyAuthenticatedAndLoggedIn(): Boolean {
        if(!isLoggedIn){
            return false
        }
        // Every field of the active type must be stored and non-empty. None always gives false.
        return when (loginType) {
            is LoginType.Standard -> loadStandardLoginCredentials() != null
            is LoginType.Guest -> loadGuestLoginCredentials() != null
            is LoginType.Facebook -> loadFacebookLoginCredentials() != null
            is LoginType.Apple -> loadAppleLoginCredentials() != null
            else -> false
        }
    }

    /**
     * Clears all previously stored encrypted user credentials.
     */
    fun clearPreviousUserCredentials() {
        encryptionService.clearEncryptedData()
    }

    /**
     * Saves standard email/password credentials.
     *
     * @param email The user's email.
     * @param password The user's password.
     */
    fun saveStandardLoginCredentials(email: String, password: String) {
        // The clear runs before saveLoginType, so the new type is written after the wipe and not
        // removed by it. Saving with the same type only overwrites the existing fields.
        if (loginType !is LoginType.Standard) {
             clearPreviousUserCredentials()
             saveLoginType(LoginType.Standard())
        }
        // with reads loginType after any reassignment above, so the keys come from the new type.
        with(loginType) {
            storeData(keyEmail, email)
            storeData(keyPassword, password)
        }
    }

    /**
     * Loads stored email/password credentials.
     *
     * @return A pair of (email, password), or `null` if not available.
     */
    fun loadStandardLoginCredentials(): Pair<String, String>? = with(loginType) {
        val email = loadData(keyEmail)
        val password = loadData(keyPassword)
        // An empty string counts as missing, the same as null.
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            email to password
        } else null
    }

    /**
     * Saves guest login credentials.
     *
     * @param alias The game alias.
     * @param password The associated password.
     */
    fun saveGuestLoginCredentials(alias: String, password: String) {
        if (loginType !is LoginType.Guest) {
            clearPreviousUserCredentials()
            saveLoginType(LoginType.Guest())
        }
        with(loginType) {
            storeData(keyAlias, alias)
            storeData(keyPassword, password)
        }
    }

    /**
     * Loads stored guest login credentials.
     *
     * @return A pair of (alias, password), or `null` if not available.
     */
    fun loadGuestLoginCredentials(): Pair<String, String>? = with(loginType) {
        val alias = loadData(keyAlias)
        val password = loadData(keyPassword)
        if (!alias.isNullOrEmpty() && !password.isNullOrEmpty()) alias to password else null
    }

    /**
     * Saves Facebook authentication credentials.
     *
     * @param token The Facebook authentication token.
     * @param email The user's email.
     * @param alias The game alias.
     */
    fun saveFacebookLoginCredentials(token: String, email: String, alias: String) {
        if (loginType !is LoginType.Facebook) {
            clearPreviousUserCredentials()
            saveLoginType(LoginType.Facebook())
        }
        with(loginType) {
            storeData(keyToken, token)
            storeData(keyEmail, email)
            storeData(keyAlias, alias)
        }
    }

    /**
     * Loads the stored Facebook authentication credentials if available.
     *
     * @return A Triple (token, email, alias), or null if not available.
     */
    fun loadFacebookLoginCredentials(): Triple<String, String, String>? = with(loginType) {
        val token = loadData(keyToken)
        val email = loadData(keyEmail)
        val alias = loadData(keyAlias)
        if (!token.isNullOrEmpty() && !email.isNullOrEmpty() && !alias.isNullOrEmpty()) {
            Triple(token, email, alias)
        } else null
    }

    /**
     * Saves Apple authentication credentials.
     *
     * @param token The Apple authentication token.
     * @param email The user's email.
     * @param alias The game alias.
     */
    fun saveAppleLoginCredentials(token: String, email: String, alias: String) {
        if (loginType !is LoginType.Apple) {
            clearPreviousUserCredentials()
            saveLoginType(LoginType.Apple())
        }
        with(loginType) {
            storeData(keyToken, token)
            storeData(keyEmail, email)
            storeData(keyAlias, alias)
        }
    }

    /**
     * Loads stored Apple authentication credentials.
     *
     * @return A Triple (token, email, alias), or `null` if not available.
     */
    fun loadAppleLoginCredentials(): Triple<String, String, String>? = with(loginType) {
        val token = loadData(keyToken)
        val email = loadData(keyEmail)
        val alias = loadData(keyAlias)
        if (!token.isNullOrEmpty() && !email.isNullOrEmpty() && !alias.isNullOrEmpty()) {
            Triple(token, email, alias)
        } else null
    }

    /**
     * Null fields are skipped, so a GUID or token stored earlier stays in place.
     */
    fun setUserFromAuthentication(user: User) {
        this.user = user
        user.playerGuid?.let { storeData(KEY_PLAYER_GUID, it) }
        user.apiToken?.let { storeData(KEY_API_TOKEN, it) }
    }

    fun setUserFromCheckSession(response: CheckSessionResponse) {
        // The string templates turn a null sessionId or lastLogin into the text "null".
        user = User(
            alias = response.alias,
            sessionId = "${response.sessionId}",
            playerGuid = response.playerGuid,
            lastLogin = "${response.lastLogin}",
            email = response.email,
            apiToken = response.token
        )
        // Unlike setUserFromAuthentication, both values are always written here.
        storeData(KEY_PLAYER_GUID, response.playerGuid)
        storeData(KEY_API_TOKEN, response.token)
    }

    /**
     * Sets the JSESSIONID for the current session
     */
    fun setJSessionId(jSessionId: String) {
        this.jSessionId = jSessionId
    }

    /**
     * Retrieves the current JSESSIONID
     *
     * @return The JSESSIONID, or null if it has not been set
     */
    fun getJSessionId(): String? = jSessionId

    /**
     * Invalidates the current session, clearing the JSESSIONID
     */
    fun invalidateSession()  {
        // Clears to "" rather than null, so getJSessionId returns an empty string after this and
        // not null.
        setJSessionId("") // Clear the JSESSIONID
        // Only the logged-in flag changes. Stored credentials and login type stay, but
        // hasUserPreviouslyAuthenticatedAndLoggedIn now returns false.
        saveLoggedInState(false)
    }


    /**
     * Stores sensitive data securely in encrypted storage.
     *
     * @param key The storage key.
     * @param data The data to store.
     */
    fun storeData(key: String?, data: String): Unit? = key?.let { encryptionService.encryptData(it, data) }

    /**
     * Loads sensitive data from encrypted storage.
     *
     * @param key The storage key.
     * @return The decrypted data, or `null` if not found.
     */
    fun loadData(key: String?): String? = key?.let { encryptionService.decryptData(it) }

    /**
     * The player GUID and API token keys are public so other code can read them through loadData.
     * Changing any key string loses the values already stored under it.
     */
    companion object {
        private const val KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE"
        private const val KEY_LOGGED_IN = "KEY_LOGGED_IN"
        const val KEY_PLAYER_GUID = "KEY_PLAYER_GUID"
        const val KEY_API_TOKEN = "KEY_API_TOKEN"
    }
}

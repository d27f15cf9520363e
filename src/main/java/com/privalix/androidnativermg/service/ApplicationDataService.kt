/*
 * Keeps the app's session state in memory and saves a few small values in SharedPreferences.
 * Fields such as user, baseUrl and urlQuery last only as long as this instance. Username, guest
 * alias, deep link, unredeemed purchase, current state and a per-alias first-deposit flag are
 * stored and survive restarts. The user comes from setLogin or setUserFromCheckSession, and the
 * first-deposit methods build their key from that user's alias, so they should run after the user
 * is set. Every write uses commit = false, so it is applied asynchronously.
 */
package com.privalix.androidnativermg.service

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.api.response.checksession.CheckSessionResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.utils.Utils

class ApplicationDataService(private val sharedPreferences: SharedPreferences) {
    var user: User? = null
    var storedPageBeforeAction: String? = null
    var storedNavigationEventBeforeAction: NavigationEvent? = null
    var amountWagered: AmountWageredResponse? = null
    var timeUserLoggedIn = 0L
    var isGamesTestPageChecked: Boolean = false
    var isGuestLogin: Boolean = false
    var searchBoxOpen = false
    var jSessionId: String? = null
    var threatMetrix: String? = null
    var publicAddress: String? = null
    /**
     * This default holds only until saveCurrentState runs, which always overwrites it.
     */
    var baseUrl: String = "https://gaming.example/"
    var urlQuery: String = ""

    /**
     * A non-empty name is saved. Null or empty removes any stored name, so isUsernameStored is
     * true only for a non-empty name.
     */
    fun storeUsername(username: String?) {
        if (!username.isNullOrEmpty()) {
            sharedPreferences.edit(commit = false) {
                putString(KEY_USER_NAME, username)
            }
        } else if (sharedPreferences.contains(KEY_USER_NAME)) {
            sharedPreferences.edit(commit = false) {
                remove(KEY_USER_NAME)
            }
        }
    }

    fun isUsernameStored(): Boolean {
        return sharedPreferences.contains(KEY_USER_NAME)
    }

    /**
     * Returns "" when no name is stored.
     */
    fun loadUsername(): String? {
        return sharedPreferences.getString(KEY_USER_NAME, "")
    }

    fun removeUsername() {
        sharedPreferences.edit(commit = false) {
            remove(KEY_USER_NAME)
        }
    }

    /**
     * Writes false only if the key is absent, so repeated calls change nothing. isFirstTimeDeposit
     * stays true until this has run for the current alias.
     */
    fun storeFirstTimeDeposit() {
        val key = getFirstTimeDepositKey()
        if (!sharedPreferences.contains(key)) {
            sharedPreferences.edit(commit = false) {
                putBoolean(key, false)
            }
        }
    }

    fun isFirstTimeDeposit(): Boolean {
        val key = getFirstTimeDepositKey()
        return sharedPreferences.getBoolean(key, true)
    }

    /**
     * The key is the prefix plus the alias. For example, alias "abc" gives
     * "KEY_FIRST_DEPOSIT_abc". With no user, string interpolation yields the suffix "null".
     */
    private fun getFirstTimeDepositKey(): String {
        return "$KEY_FIRST_DEPOSIT_${user?.alias}"
    }

    /**
     * The first call creates the User. Later calls update the existing object in place, so any
     * holder of that same reference sees the new values.
     */
    fun setUserFromCheckSession(response: CheckSessionResponse) {
        if (user == null) {
            user = User(
                sessionId = response.sessionId.toString(),
                lastLogin = response.lastLogin.toString(),
                playerGuid = response.playerGuid,
                alias = response.alias,
                playerId = response.playerId.toString(),
                apiToken = response.token
            )
            return
        }

        user?.let {
            it.sessionId = response.sessionId.toString()
            it.lastLogin = response.lastLogin.toString()
            it.playerGuid = response.playerGuid
            it.alias = response.alias
            it.playerId = response.playerId.toString()
            it.apiToken = response.token
        }
    }

    fun hasDeepLink(): Boolean {
        return sharedPreferences.contains(KEY_DEEP_LINK_URL)
    }

    fun getDeepLink(): String? {
        return sharedPreferences.getString(KEY_DEEP_LINK_URL, "")
    }

    fun clearDeepLink() {
        sharedPreferences.edit(commit = false) {
            remove(KEY_DEEP_LINK_URL)
        }
    }

    /**
     * Passing null to putString removes the key, so hasDeepLink then returns false.
     */
    fun saveDeepLink(deepLink: String?) {
        sharedPreferences.edit(commit = false) {
            putString(KEY_DEEP_LINK_URL, deepLink)
        }
    }

    /**
     * Returns "" when no purchase is stored.
     */
    fun getUnredeemedPurchase(): String? {
        return sharedPreferences.getString(UNREDEEMED_PURCHASE, "")
    }

    fun setUnredeemedPurchase(purchaseJson: String) {
        return sharedPreferences.edit(commit = false) {
            putString(UNREDEEMED_PURCHASE, purchaseJson)
        }
    }

    fun deleteUnredeemedPurchase() {
        return sharedPreferences.edit(commit = false) {
            remove(UNREDEEMED_PURCHASE)
        }
    }

    /**
     * Replaces the whole user object, whereas setUserFromCheckSession mutates an existing one.
     */
    fun setLogin(value: LoginResponseNew) {
        this.user = value.toUser()
    }

    /**
     * Follows the same rule as storeUsername: null or empty clears the stored alias.
     */
    fun storeGuestAlias(guestAlias: String?) {
        if (!guestAlias.isNullOrEmpty()) {
            sharedPreferences.edit(commit = false) {
                putString(KEY_GUEST_ALIAS, guestAlias)
            }
        } else if (sharedPreferences.contains(KEY_GUEST_ALIAS)) {
            sharedPreferences.edit(commit = false) {
                remove(KEY_GUEST_ALIAS)
            }
        }
    }

    fun isGuestAliasStored(): Boolean {
        return sharedPreferences.contains(KEY_GUEST_ALIAS)
    }

    fun loadGuestAlias(): String? {
        return sharedPreferences.getString(KEY_GUEST_ALIAS, "")
    }

    fun removeGuestAlias() {
        sharedPreferences.edit(commit = false) {
            remove(KEY_GUEST_ALIAS)
        }
    }

    fun getCurrentState(): String? {
        return sharedPreferences.getString(CURRENT_STATE, "")
    }

    /**
     * Only state is persisted. baseUrl and urlQuery are set in memory on every call, so omitting
     * them resets both to "", not to the initial URL.
     */
    fun saveCurrentState(state: String, newBaseUrl: String = "", urlQuery: String = "") {
        this.baseUrl = newBaseUrl
        this.urlQuery = urlQuery

        return sharedPreferences.edit(commit = false) {
            putString(CURRENT_STATE, state)
        }
    }

    fun deleteCurrentState() {
        return sharedPreferences.edit(commit = false) {
            remove(CURRENT_STATE)
        }
    }

    fun updateStoredPageWithQuery() {
        val storedPage = storedPageBeforeAction
        // A null or blank stored page is left unchanged. The length check leaves at least one
        // character after the first is dropped. For example, "?a=1" passes "a=1".
        if (storedPage != null && storedPage.isNotBlank() && urlQuery.length >= 2) {
            // The first character of urlQuery is dropped before it is appended
            val newStoredPage =
                Utils.appendUrlQuery(storedPage, urlQuery.substring(startIndex = 1))
            storedPageBeforeAction = newStoredPage
        }
    }

    companion object {
        const val UNREDEEMED_PURCHASE = "UNREDEEMED_PURCHASE"

        private const val KEY_USER_NAME = "KEY_USER_NAME"
        private const val KEY_GUEST_ALIAS = "KEY_GUEST_ALIAS"
        /**
         * This is the prefix for the per-alias first-deposit keys built in getFirstTimeDepositKey.
         */
        private const val KEY_FIRST_DEPOSIT_ = "KEY_FIRST_DEPOSIT_"
        private const val KEY_DEEP_LINK_URL = "KEY_DEEP_LINK_URL"
        private const val CURRENT_STATE = "CURRENT_STATE"
    }
}

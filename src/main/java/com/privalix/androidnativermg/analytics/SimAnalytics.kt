package com.privalix.androidnativermg.analytics

import com.privalix.androidnativermg.session.manager.SessionManager

/**
 * Entry points for all analytics events
 */
class SimAnalytics internal constructor(
    private val eventBus: SimAnalyticsEventBus,
    private val sessionManager: SessionManager,
    private val deviceIdProvider: DeviceIdProvider
) {

    /**
     * Login event tracking
     */
    fun trackLogin() {
        // An empty mutable map is passed because emit adds the shared player, device and version
        // keys to it.
        emit(EventName.Login, mutableMapOf())
    }

    /**
     * Records a screen view under the given name.
     */
    fun trackScreenName(screenName: String) {
        emit(EventName.ScreenView, mutableMapOf("screen_name" to screenName))
    }

    /**
     * Login error tracking
     * @param error: message from login error
     */
    fun trackLoginError(error: String) {
        emit(EventName.LoginError, mutableMapOf("error_message" to error))
    }

    /**
     * Registration error tracking
     * @param error: message from registration error
     */
    fun trackRegistrationError(error: String) {
        emit(EventName.RegistrationError, mutableMapOf("error_message" to error))
    }

    /**
     * Registration tracking
     * @param registrationType: tracks the registration type.
     */
    fun trackRegistration(registrationType: String) {
        emit(EventName.Registration, mutableMapOf("registration_type" to registrationType))
    }

    /**
     * Track First Time purchase
     */
    fun trackFirstTimePurchase(
        value: String,
        currency: String,
        transactionId: String,
        balance: String
    ) {
        // The value is sent both as revenue and as the purchase value.
        emit(
            EventName.FirstTimePurchase, mutableMapOf(
                "af_revenue" to value,
                "value" to value,
                "currency" to currency,
                "transaction_id" to transactionId,
                "balance" to balance
            )
        )
    }

    /**
     * Track First Time Purchase error
     */
    fun trackFirstTimePurchaseError(errorMessage: String) {
        emit(
            EventName.FirstTimePurchaseError, mutableMapOf(
                "error_message" to errorMessage
            )
        )
    }

    /**
     * Track First Time Redeem Error
     */
    fun trackFirstTimeRedeemError(errorMessage: String?, cartId: String?) {
        // A null message or cart id is sent as an empty string, so both keys are always present in
        // the event.
        emit(
            EventName.FirstTimeRedeemError, mutableMapOf(
                "error_message" to errorMessage.orEmpty(),
                "cart_id" to cartId.orEmpty()
            )
        )
    }

    /**
     * Track Returning Purchase
     */
    fun trackReturningPurchase(
        value: String,
        currency: String,
        transactionId: String,
        balance: String
    ) {
        // The value is sent both as revenue and as the purchase value.
        emit(
            EventName.ReturningPurchase, mutableMapOf(
                "af_revenue" to value,
                "value" to value,
                "currency" to currency,
                "transaction_id" to transactionId,
                "balance" to balance
            )
        )
    }

    /**
     * Track Returning Purchase error
     */
    fun trackReturningPurchaseError(errorMessage: String) {
        emit(
            EventName.ReturningPurchaseError, mutableMapOf(
                "error_message" to errorMessage
            )
        )
    }

    /**
     * Track Returning Redeem Error
     */
    fun trackReturningRedeemError(errorMessage: String?, cartId: String?) {
        // A null message or cart id is sent as an empty string, so both keys are always present in
        // the event.
        emit(
            EventName.ReturningRedeemError, mutableMapOf(
                "error_message" to errorMessage.orEmpty(),
                "cart_id" to cartId.orEmpty()
            )
        )
    }

    /**
     * Loyalty Card Link
     */
    fun trackLoyaltyCardLink(
        loyaltyPoints: String?,
        loyaltyTier: String?,
        patronId: String?
    ) {
        // Null loyalty fields are sent as empty strings, so all three keys are always present.
        emit(
            EventName.LoyaltyCardLinked, mutableMapOf(
                "loyalty_points" to loyaltyPoints.orEmpty(),
                "loyalty_tier" to loyaltyTier.orEmpty(),
                "patron_id" to patronId.orEmpty(),
            )
        )
    }

    /**
     * Loyalty Card Link Error
     */
    fun trackLoyaltyCardError(errorMessage: String) {
        emit(
            EventName.LoyaltyCardError, mutableMapOf(
                "error_message" to errorMessage
            )
        )
    }

    /**
     * Track game launch
     */
    fun trackLaunchGame(gameName: String?, gameTypeId: String?, launchId: String?, source: String) {
        // Null game fields become empty strings; source is required and sent as given.
        emit(
            EventName.GamePlayed, mutableMapOf(
                "game_name" to gameName.orEmpty(),
                "game_type_id" to gameTypeId.orEmpty(),
                "launch_id" to launchId.orEmpty(),
                "source" to source
            )
        )
    }

    /**
     * Track Game Leveling
     */
    fun trackXPLevel(xpLevel: String, experiencePoints: String) {
        emit(
            EventName.XpLevel, mutableMapOf(
                "xp_level" to xpLevel,
                "experience_points" to experiencePoints
            )
        )
    }

    /**
     * Track Guest to lite upgrade
     */
    fun trackGuestToLiteUpgrade() {
        emit(EventName.GuestToLiteUpgrade, mutableMapOf())
    }

    /**
     * Track Leaderboard entered by user
     */
    fun trackLeaderboard(id: String, name: String) {
        emit(
            EventName.LeaderBoard, mutableMapOf(
                "leaderboard_id" to id,
                "leaderboard_name" to name
            )
        )
    }

    /**
     * Track balance tap by user
     */
    fun trackBalance(balanceAmount: String) {
        emit(
            EventName.BalanceTap, mutableMapOf(
                "balance" to balanceAmount
            )
        )
    }

    /**
     * Send event request to EventBus
     */
    private fun emit(
        eventName: EventName,
        attrs: MutableMap<String, String>
    ) {
        // The common keys are written after the caller's keys, so they overwrite any key of the
        // same name. With no user in the session, player_id is an empty string.
        with(sessionManager) {
            attrs["player_id"] = user?.playerGuid.orEmpty()
        }
        // The device id is fetched again for every event.
        attrs["device_id"] = deviceIdProvider.deviceId
        // A fixed literal: every event reports this version whatever build is installed.
        attrs["app_version"] = "4.1.10"
        // This call returns without waiting for delivery, because the bus sends from a coroutine.
        eventBus.send(
            AnalyticsEvent(
                eventName,
                attrs
            )
        )
    }

}

/*
 * Analytics event types shared by every forwarder; each constant's id string is what gets logged
 * as the event name.
 */
package com.privalix.androidnativermg.analytics

/**
 * Logging uses id rather than the constant name, so renaming a constant keeps the logged name,
 * while editing an id changes it.
 */
enum class EventName(val id: String) {
    Login("login"),
    ScreenView("screen_view"),
    LoginError("login_error"),

    Registration("registration"),
    RegistrationError("registration_error"),

    FirstTimePurchase("first_time_purchase"),
    FirstTimePurchaseError("first_time_purchase_error"),
    FirstTimeRedeemError("first_time_redeem_error"),


    ReturningPurchase("returning_purchase"),
    ReturningPurchaseError("returning_purchase_error"),
    ReturningRedeemError("returning_redeem_error"),

    LoyaltyCardLinked("loyalty_card_linked"),
    LoyaltyCardError("loyalty_card_error"),

    GamePlayed("game_played"),
    XpLevel("xp_level"),

    GuestToLiteUpgrade("guest_to_lite_upgrade"),
    LeaderBoard("leaderboard"),
    BalanceTap("balance_tap");
}

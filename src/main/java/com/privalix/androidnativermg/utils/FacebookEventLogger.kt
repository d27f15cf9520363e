package com.privalix.androidnativermg.utils

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.privalix.androidnativermg.BaseApp
import java.math.BigDecimal
import java.util.Currency

/**
- This is a class that will take in our event parameters and log all our events for us.
- Its members are a bundle that has our event parameters and the context the logger is created with.
- We'll have two simple functions logEvent and logPurchase
- A builder class makes event logging and its parameters construction easier
 */
class FacebookEventLogger(
    private val eventParameters: Bundle,
    private val context: Context
) {
    /**
     * Each call creates a new AppEventsLogger, and every event from this instance carries the same
     * parameter bundle.
     */
    fun logEvent(eventName: String) {
        AppEventsLogger.newLogger(context).logEvent(
            eventName, eventParameters
        )
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        AppEventsLogger.newLogger(context).logPurchase(
            purchaseAmount, currency, eventParameters
        )
    }

    /**
     * The builder class that will create instances of our Facebook logger class.
     * First parameter will be our context param. The no-argument constructor uses the App class's context as default.
     * Otherwise, the func that creates an instance of this class can pass val context:Context reference as an argument.
     *
     * the main function we want here is add event.
     *
     * this function returns an instance of the builder class.
     */
    class Builder(private val context: Context) {
        /**
         * BaseApp.instance must be initialized before this no-argument constructor runs.
         */
        constructor() : this(BaseApp.instance.applicationContext)

        private val eventParameters = Bundle()
        /**
         * A repeated key overwrites the earlier value, and a null value is stored as given.
         */
        fun addEvent(key: String, value: String?): Builder {
            eventParameters.putString(key, value)
            return this
        }

        /**
         * The builder's own Bundle is passed rather than a copy, so further addEvent calls on this
         * builder also change loggers it already built.
         */
        fun build() =
            FacebookEventLogger(eventParameters, context)
    }
}

/*
 * Builds the four figures the reality-check dialog shows from ApplicationDataService data, once,
 * when the view model is constructed, and turns the dialog's three buttons into NavigationEvents.
 * Session start, session length and wager totals come from the service's amountWagered record,
 * with the login timestamp used where that record or its start time is absent. The fields are
 * plain strings computed in init and are not refreshed afterwards.
 */
package com.privalix.androidnativermg.ui.dialog.realitycheck

import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import timber.log.Timber

class RealityCheckVM(val dataService: ApplicationDataService) : BaseViewModel() {

    lateinit var currentTime: String
    lateinit var timePlayed: String
    lateinit var timeSpent: String
    lateinit var amountWagered: String

    /**
     * Assigns all four lateinit fields during construction; the values are a snapshot of the
     * service state at that moment.
     */
    init {
        initializeCurrentTime()
        initializeTimePlayed()
        initializeTimeSpent()
        initializeAmountWagered()
    }

    private fun initializeCurrentTime() {
        val inputDateFormat = SimpleDateFormat(DATE_FORMAT_SESSION_START_TIME, Locale.US)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC") //match device time to API UTC format
        // Session start is parsed as UTC, the session length is added (sessionTimeSeconds 90 adds
        // 90,000 ms), and the sum is shown as 12-hour New York clock time; without a session
        // length the sum is simply the current time. A malformed start string yields "00:00".
        currentTime = try {
            val sessionStartTime =
                dataService.amountWagered?.sessionStartTime?.let { inputDateFormat.parse(it) }
                    ?: Date(dataService.timeUserLoggedIn)
            val outputDateFormat = SimpleDateFormat(DATE_FORMAT_CURRENT_TIME, Locale.US)
            //elapsed time from the session length, or from the session start until now as fallback
            val elapsedTime = dataService.amountWagered?.sessionTimeSeconds
                ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
                ?: (System.currentTimeMillis() - sessionStartTime.time)
            val currentTimeInMillis = sessionStartTime.time + elapsedTime
            outputDateFormat.timeZone = TimeZone.getTimeZone("America/New_York")
            outputDateFormat.format(currentTimeInMillis)
        } catch (e: ParseException) {
            Timber.e(e)
            "00:00"
        }
    }

    private fun initializeTimePlayed() {
        val outputDateFormat = SimpleDateFormat(DATE_FORMAT_TIME_PLAYED, Locale.US)
        outputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The login-to-now span is formatted as a UTC clock reading, so 5,400,000 ms shows as
        // 01:30:00.
        val absoluteTimeDifference = abs(System.currentTimeMillis() - dataService.timeUserLoggedIn)
        timePlayed = outputDateFormat.format(Date(absoluteTimeDifference))
    }

    private fun initializeTimeSpent() {
        // Whole minutes, rounded down: 125 seconds gives "2".
        timeSpent = dataService.amountWagered?.sessionTimeSeconds?.let {
            // convert seconds to minutes - round down
            floor(it / 60.0).toInt().toString()
        } ?: "0"
    }

    private fun initializeAmountWagered() {
        // Double.toString is used, so a missing record shows "0.0".
        amountWagered = (dataService.amountWagered?.amountWagered ?: 0.0).toString()
    }

    fun onHistoryClicked() {
        publish(NavigationEvent(Navigation.HISTORY))
    }

    fun onContinueClicked() {
        publish(NavigationEvent(Navigation.CONTINUE))
    }

    fun onLogoutClicked() {
        publish(NavigationEvent(Navigation.LOGOUT))
    }

    companion object {
        private const val DATE_FORMAT_SESSION_START_TIME = "yyyy-MM-dd'T'HH:mm:ss"
        private const val DATE_FORMAT_TIME_PLAYED = "HH:mm:ss"
        private const val DATE_FORMAT_CURRENT_TIME = "hh:mm:ss a"    // a = am / pm
    }
}

/*
 * Exercises the location check that guards game launches. A game link is handed to the lobby's
 * WebViewClient, and the test settles until the game loads or the lobby shows an error. The
 * results are read from the WebView's last URL, the lobby view model, the error view, and what the
 * operator server received as the last geolocation for the test account. The device location,
 * location fix, permissions and network are changed between launches to drive the failure paths.
 * Looper time is advanced to fire WorkManager's delayed recheck, whose pending state is read from
 * the unique work named "GeoComplyWorker".
 */
package com.privalix.cordish.real.pa

import android.Manifest
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.work.WorkManager
import com.geocomply.client.DependenciesNotFoundException
import com.geocomply.client.u268
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import com.privalix.modules.geocomply.domain.usecases.GeoComplyUseCaseFallback
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * WorkManager 2.7 times delayed work by System.currentTimeMillis, which Robolectric moves with the
 * main looper's clock only in the packages it instruments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.work."])
class GameLaunchTest {

    private val device = Device()
    private val base = device.server.baseUrl
    private val game = base + "playGame.do?gameId=7"

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** The text the lobby's LoadingView shows in its error state, or null when it shows none. */
    private fun CordishActivity.errorShown(): String? {
        // Returns null when the view is absent or not shown. isShown also requires every ancestor
        // to be visible, so a hidden error container counts as no error.
        val text = screen().requireView().findViewById<TextView>(R.id.txtErrorMessage) ?: return null
        return if (text.isShown) text.text.toString() else null
    }

    /**
     * The "reason" field of the last geolocation the server received for this user, or null when
     * none arrived.
     */
    private fun reason() = device.server.geolocationFrom("alice")?.get("reason")

    /** The lobby page hands the game link to the WebViewClient; waits until [done] (by default: the game is open). */
    private fun CordishActivity.launch(done: CordishActivity.() -> Boolean = { loaded().startsWith(game) }) {
        // follow must return true, meaning the WebViewClient took over the game link itself.
        assertTrue(follow(game))
        device.settle { done() }
        device.settle(3)
    }

    private fun passTime(minutes: Long) {
        // Moves the main looper clock forward. Under the instrumented androidx.work package, this
        // is what lets WorkManager's delayed work become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
        device.settle(5)
    }

    /** Whether a GeoComplyWorker is waiting to time the next check. */
    private fun recheckPending() =
        WorkManager.getInstance(device.app).getWorkInfosForUniqueWork("GeoComplyWorker").get().any { !it.state.isFinished }

    @Test
    fun gameFromTheLobbyOpensAfterTheLocationCheck() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        activity.launch()

        assertTrue(activity.loaded(), activity.loaded().startsWith(game))
        assertTrue(activity.lobby().isUserCurrentlyPlaying.value == true)
        // The non-cancelable "verifying location" dialog was shown and is closed again.
        val dialog = ShadowDialog.getLatestDialog()
        // The latest dialog is the verifying one: it must not be cancelable, and it must be closed
        // by the time the game has loaded.
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(dialog.isShowing)
        assertEquals("Login", reason())
        assertEquals("AliceA", device.server.geolocationFrom("alice")?.get("user_id"))
    }

    @Test
    fun loggedOutTheGameWaitsForTheLogin() {
        val activity = device.start()
        assertTrue(activity.follow(game))
        device.settle()
        assertEquals(R.id.loginFragment, activity.navController().currentDestination?.id)
        // Logged out, the game link opens the login screen and the requested URL is kept so it can
        // be opened after login.
        assertEquals(game, device.dataService.storedPageBeforeAction)

        activity.logIn(device, "alice", "Secret123")
        device.settle { activity.loaded().startsWith(game) }
        assertTrue(activity.loaded(), activity.loaded().startsWith(game))
        assertEquals("Login", reason())
    }

    @Test
    fun failedChecksShowTheErrorTheCodeMapsAndKeepTheGameClosed() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        val lobby = activity.loaded()

        // Outside Pennsylvania: the server refuses the submitted location.
        val refused = text(R.string.geocomply_error_geolocation_failed)
        // The point the comments call outside Pennsylvania. The server refuses it, so the lobby
        // stays loaded and the verifying dialog is closed.
        device.moveTo(40.7128, -74.0060)
        activity.launch { errorShown() == refused }
        assertEquals(refused, activity.errorShown())
        assertEquals(lobby, activity.loaded())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // No location fix: the client's failure is the default error.
        shadowOf(device.app.getSystemService(LocationManager::class.java)!!)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        val unverified = text(R.string.geocomply_error_default)
        activity.launch { errorShown() == unverified }
        assertEquals(unverified, activity.errorShown())

        // No network when the client is asked: no internet.
        device.moveTo(39.9526, -75.1652)
        // The location is valid again, so only the inactive default network decides the
        // no-internet error.
        shadowOf(device.app.getSystemService(ConnectivityManager::class.java)!!).setDefaultNetworkActive(false)
        val noInternet = text(R.string.error_no_internet)
        activity.launch { errorShown() == noInternet }
        assertEquals(noInternet, activity.errorShown())
        assertEquals(lobby, activity.loaded())
        assertFalse(activity.lobby().isUserCurrentlyPlaying.value == true)
    }

    @Test
    fun expiredLicenceIsRenewedAndTheGameOpens() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        // A first, refused check leaves the server's licence with the client.
        val refused = text(R.string.geocomply_error_geolocation_failed)
        device.moveTo(40.7128, -74.0060)
        activity.launch { errorShown() == refused }
        assertEquals(refused, activity.errorShown())

        // Expiring the server's licences forces the next check to fetch a new one before it
        // submits.
        device.server.expireLicences()
        device.moveTo(39.9526, -75.1652)
        activity.launch()
        assertTrue(activity.loaded(), activity.loaded().startsWith(game))
        // The request made again with the new licence carries no reason.
        assertEquals("", reason())
    }

    @Test
    fun clientThatCannotBeBuiltGivesTheFallbacksMessages() {
        val activity = device.start()
        // Permissions are denied after start but before login, so the client cannot be built when
        // the game is launched.
        shadowOf(device.app).denyPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        activity.logIn(device, "alice", "Secret123")
        val noPermission = text(R.string.geo_client_exception_permission_not_granted_message)
        activity.launch { errorShown() == noPermission }
        assertEquals(noPermission, activity.errorShown())
        // In this error state the retry button reads "okay" instead of offering a retry.
        assertEquals(text(R.string.okay),
            activity.screen().requireView().findViewById<Button>(R.id.btnErrorRetry)!!.text.toString())

        // Runs the fallback use case straight, with a listener that only records the error shown.
        // The cast fails the test if any other error type is reported.
        fun messageFor(exception: Exception): String {
            var shown: GeoComplyError? = null
            val listener = object : GeoComplyListener {
                override fun isGeoComplyChecked() = false
                override fun isUserPlaying() = false
                override fun onLocationAvailable(data: String?) = Unit
                override fun onLocationVerified(verified: Boolean) = Unit
                override fun onShowGeoComplyError(error: GeoComplyError) { shown = error }
            }
            runBlocking { GeoComplyUseCaseFallback(exception, listener).checkGeoComply() }
            return text((shown as GeoComplyError.GeoComplyClientError).message)
        }
        // An u268 exception must map to the incompatible SDK message, and
        // DependenciesNotFoundException to the generic one.
        assertEquals(text(R.string.geo_client_exception_incompatible_sdk_version_message), messageFor(u268("old")))
        assertEquals(text(R.string.geo_client_exception_generic_message),
            messageFor(DependenciesNotFoundException("no location service")))
    }

    @Test
    fun locationIsCheckedAgainAfterTheServersTimeWhilePlaying() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        activity.launch()
        assertTrue(activity.loaded(), activity.loaded().startsWith(game))

        // Outside the region, and the server asks for a new submit at the next check.
        device.moveTo(40.7128, -74.0060)
        device.server.expireLocationChecks()
        // One minute short of the server's recheck time: with recheckMinutes of 20, 19 minutes
        // pass, nothing fires, and the reason stays "Login". Two more minutes, 21 in all, pass the
        // threshold.
        passTime(device.server.recheckMinutes - 1)
        assertNull(activity.errorShown())
        assertEquals("Login", reason())

        passTime(2)
        device.settle { activity.errorShown() != null }
        assertEquals(text(R.string.geocomply_error_geolocation_failed), activity.errorShown())
        assertEquals("Periodic", reason())
    }

    @Test
    fun leavingTheGameDuplicateSessionAndLogoutStopTheRecheck() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        activity.launch()
        assertTrue(recheckPending())

        // Closing the game through this link must cancel the pending recheck and mark the user as
        // not playing.
        assertTrue(activity.follow(base + "ga-closegame"))
        device.settle()
        assertFalse(recheckPending())
        assertFalse(activity.lobby().isUserCurrentlyPlaying.value == true)

        activity.launch()
        assertTrue(activity.loaded(), activity.loaded().startsWith(game))
        assertTrue(recheckPending())
        // A duplicate-session page must also cancel the recheck and stop the playing state.
        activity.follow(base + "duplicate-session.shtml")
        device.settle()
        assertFalse(recheckPending())
        assertFalse(activity.lobby().isUserCurrentlyPlaying.value == true)

        // logIn opens the login screen only when it is not already showing, then a launch starts a
        // new recheck before logout.
        activity.logIn(device, "alice", "Secret123")
        activity.launch()
        assertTrue(recheckPending())
        activity.follow(base + "logout.do")
        device.settle()
        assertFalse(recheckPending())
    }
}

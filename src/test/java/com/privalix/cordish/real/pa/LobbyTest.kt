/*
 * Robolectric tests for the lobby. Each one starts CordishActivity through a fresh Device, then
 * acts on the WebView, the lobby's state, the dialogs or the network. It then lets the main looper
 * settle before asserting on the navigation destination, the last URL loaded, the intents started
 * and the dialogs shown. The pages are served by the Device's local server, and the tests log in
 * as its user alice. Because the shadow WebView renders nothing, page loads and network changes
 * are announced by calling the registered callbacks directly.
 */
package com.privalix.cordish.real.pa

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privalix.androidnativermg.ui.dialog.connectivity.ConnectivityDialogFragment
import com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckAppDialogFragment
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface

@RunWith(RobolectricTestRunner::class)
class LobbyTest {

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own Device and
     * server.
     */
    private val device = Device()
    /**
     * Read once when the instance is built, and every page path below is appended to it as is.
     */
    private val base = device.server.baseUrl

    @After
    fun tearDown() {
        device.stop()
        // Clears Koin's global context after the device stops, so no definitions carry over into
        // the next test.
        stopKoin()
    }

    /** What the page does when it has loaded: the WebView's client and chrome client hear of it. */
    private fun CordishActivity.pageLoaded() {
        // The shadow WebView never finishes a page by itself. The test therefore reports the
        // current URL as finished and then reports progress at 100, and afterwards lets the work
        // those callbacks posted run.
        val webView = webView()
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        device.settle(2)
    }

    /**
     * Goes through the back dispatcher, so the callbacks the screens registered handle it as they
     * would a real back key.
     */
    private fun CordishActivity.pressBack() {
        onBackPressedDispatcher.onBackPressed()
        device.settle(2)
    }

    /**
     * Looks for a dialog in the parent manager of the current screen and takes the first one, or
     * null when none is shown.
     */
    private fun CordishActivity.dialog(): DialogFragment? =
        screen().parentFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()

    @Test
    fun loginPageGoesToTheNativeLoginAndBackToTheStoredPageLoggedIn() {
        val activity = device.start()
        // The first load is the base URL with the uiView query added, and the message argument
        // prints the actual URL if the check fails.
        assertTrue(activity.loaded(), activity.loaded().startsWith("$base?uiView=true"))

        // Puts promotions.shtml into the WebView's history as the page the lobby is on before
        // login. The test expects that page to be reloaded, with uiView added, once the login
        // finishes.
        shadowOf(activity.webView()).pushEntryToHistory(base + "promotions.shtml")
        activity.logIn(device, "alice", "Secret123")

        assertEquals(R.id.webNavigatorFragment, activity.navController().currentDestination?.id)
        // Both the destination and the lobby's flag must show the session, because being back on
        // the web navigator alone does not prove the login.
        assertTrue(activity.lobby().isLoggedIn)
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "promotions.shtml?uiView=true"))
    }

    @Test
    fun logoutEndsTheSessionAndShowsTheLoggedOutPage() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        assertTrue(activity.follow(base + "logout.do"))
        device.settle()
        assertFalse(activity.lobby().isLoggedIn)
        // Logging out clears the stored user as well as the lobby's flag.
        assertNull(device.dataService.user)
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "logged-out.shtml"))
    }

    @Test
    fun duplicateSessionEndsTheLoginAndLetsThePageLoad() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        activity.follow(base + "duplicate-session.shtml")
        assertFalse(activity.lobby().isLoggedIn)
        // Compared exactly: after a duplicate session the page loads as given, without the uiView
        // query the lobby adds to its own loads.
        assertEquals(base + "duplicate-session.shtml", activity.loaded())
    }

    @Test
    fun mailPhoneExternalLinksAndTheBrowserMessageLeaveTheApp() {
        val activity = device.start()
        // The mail link is wrapped in a chooser, so only the chooser action is checked and not the
        // address.
        assertTrue(activity.follow("mailto:help@example.com"))
        device.settle(2)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // Each nextStartedActivity call takes the oldest intent not yet read, so every check reads
        // the intent from the link just followed.
        assertTrue(activity.follow("tel:18005550100"))
        device.settle(2)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18005550100", dial.dataString)
        // A link outside the base URL is opened by another app with its URL kept unchanged.
        assertTrue(activity.follow("https://www.example.org/help"))
        device.settle(2)
        assertEquals("https://www.example.org/help", shadowOf(activity).nextStartedActivity.dataString)
        // A bridge message whose JSON type is openBrowser opens the url field, not the message
        // itself.
        assertTrue(activity.follow("""airbridge:{"type":"openBrowser","url":"https://www.example.org/rules"}"""))
        device.settle(2)
        assertEquals("https://www.example.org/rules", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun registrationSuccessChecksTheSessionTheWebViewHolds() {
        // The login cookie is fetched straight from the test server, and only the name=value part
        // before the first semicolon is kept.
        val activity = device.start()
        // The player signed up and was logged in by the web pages: the WebView holds the session.
        val cookie = OkHttpClient().newCall(Request.Builder().url(base + "mobileLogon.do").post(
            FormBody.Builder().add("map(username)", "alice").add("map(password)", "Secret123").build()
        ).build()).execute().use { it.header("Set-Cookie")!!.substringBefore(";") }
        // The cookie is stored for the base URL only and is never given to the lobby, so the lobby
        // can learn of the session only from the WebView's cookies.
        CookieManager.getInstance().setCookie(base, cookie)

        activity.follow(base + "registration-success.shtml")
        // Waits until the lobby reports the login, because the session check is asynchronous.
        device.settle { activity.lobby().isLoggedIn }
        assertTrue(activity.lobby().isLoggedIn)
    }

    @Test
    fun closeGameReturnsToTheLobby() {
        val activity = device.start()
        // The game state is set directly so that the close-game link has something to clear.
        activity.lobby().isUserCurrentlyPlaying.value = true
        assertTrue(activity.follow(base + "ga-closegame"))
        device.settle(2)
        assertFalse(activity.lobby().isUserCurrentlyPlaying.value!!)
        // Closing the game also reloads the lobby's start page.
        assertTrue(activity.loaded(), activity.loaded().startsWith("$base?uiView=true"))
    }

    @Test
    fun backKeyAsksBeforeLeavingAGameOrLoggingOutAndOtherwiseCloses() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        // The page is finished and its history cleared, so back cannot step the WebView back and
        // goes to the screen's own prompt.
        activity.pageLoaded()
        activity.webView().clearHistory()
        activity.pressBack()
        // Logged in and not playing, back asks before logging out.
        assertEquals(activity.getString(R.string.web_navigator_logout_msg), shownMessage())
        ShadowDialog.getLatestDialog().dismiss()

        // While a game is playing, back asks before leaving the game instead, and a positive
        // answer clears the playing flag.
        activity.lobby().isUserCurrentlyPlaying.value = true
        activity.pressBack()
        assertEquals(activity.getString(R.string.web_navigator_game_leave_msg), shownMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle(2)
        assertFalse(activity.lobby().isUserCurrentlyPlaying.value!!)

        // An error page: back offers the lobby.
        activity.lobby().onShowGeoComplyError(GeoComplyError.NoInternetError)
        // The error is only shown after this settle, and back then offers to go to the lobby.
        device.settle(2)
        activity.pressBack()
        assertEquals(activity.getString(R.string.web_navigator_back_msg), shownMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle(2)

        // The player is logged out, the page has loaded and the game was left, so back closes the
        // activity without asking.
        activity.follow(base + "logout.do")
        device.settle()
        activity.pageLoaded()
        activity.pressBack()
        assertTrue(activity.isFinishing)
    }

    /** WorkManager reads the clock itself: instrumented, it runs on the looper's clock that the test advances. */
    @Test
    @Config(instrumentedPackages = ["androidx.work"])
    fun realityCheckShowsAfterTheIntervalAndContinueRestartsIt() {
        // Alice's amount wagered on the server is raised after the login. The dialog's 80.0
        // therefore has to come from a read made when the dialog appears, not from the value
        // stored at login.
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        device.server.players.first { it.username == "alice" }.amountWagered = 80.0
        assertNull(activity.dialog())

        // alice's interval is 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29))
        device.settle(3)
        // At 29 minutes the interval has not yet run out.
        assertNull(activity.dialog())
        device.settle { activity.dialog() != null }
        val dialog = activity.dialog() as RealityCheckAppDialogFragment
        val wagered = dialog.requireView().findViewById<TextView>(R.id.txtRealityCheckAmountWagered)!!.text.toString()
        // Only the end of the text is checked, because the text has more before the amount.
        assertTrue(wagered, wagered.endsWith("80.0"))

        // Continue closes the dialog and starts a new interval, so the next dialog needs another
        // 30 minutes of looper time.
        dialog.requireView().findViewById<android.view.View>(R.id.btnContinue)!!.performClick()
        device.settle(3)
        assertNull(activity.dialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        device.settle { activity.dialog() != null }
        (activity.dialog() as RealityCheckAppDialogFragment).requireView().findViewById<android.view.View>(R.id.btnHistory)!!.performClick()
        device.settle(3)
        // The history button leaves the dialog and loads the account history page in the lobby.
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "account-history.shtml"))

        // Turning the device keeps the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        device.settle { activity.dialog() != null }
        // Recreating the activity replaces the instance. The check therefore reads the new one
        // from the controller, because the old activity reference no longer shows the screen.
        device.controller.recreate()
        device.settle(2)
        assertTrue(device.controller.get().dialog() is RealityCheckAppDialogFragment)
    }

    @Test
    fun connectivityDialogShowsWhileTheNetworkIsLost() {
        val activity = device.start()
        // The active network and its info are kept before the networks are cleared, so the same
        // network can be restored later.
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val network = manager.activeNetwork!!
        val networkInfo = manager.activeNetworkInfo
        connectivity.clearAllNetworks()
        // Clearing the shadow's networks tells no one, so every registered callback is told of the
        // loss directly.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        device.settle(2)
        // The dialog is found by the simple class name used as its tag.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(ConnectivityDialogFragment::class.java.simpleName))
        // The loss reported again keeps the one dialog.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        device.settle(2)
        // Counts every connectivity dialog, not just the tagged one, so a second copy would fail
        // the check.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ConnectivityDialogFragment })

        connectivity.addNetwork(network, networkInfo)
        // Restoring the network and reporting it available must remove the dialog again.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        device.settle(2)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ConnectivityDialogFragment::class.java.simpleName))
    }
}

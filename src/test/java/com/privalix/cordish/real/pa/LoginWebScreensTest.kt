/*
 * Robolectric tests for the web screens opened from the native login screen's links: create
 * account, forgot password and responsible gaming. Each test reaches the login screen from the
 * lobby's login page, taps a link, and then follows URLs. After each step it checks which
 * destination handled the URL and what the WebView loaded. Where a screen adds its own query, the
 * expected URL is built with the app's Utils.buildUri, and where a page loads unchanged, it is
 * compared as is.
 */
package com.privalix.cordish.real.pa

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.privalix.androidnativermg.utils.Utils
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Create account, forgot password and responsible gaming: reached through the login screen's links. */
@RunWith(RobolectricTestRunner::class)
class LoginWebScreensTest {

    private val device = Device()
    /**
     * A getter, so the server's base URL is read each time it is used rather than when the
     * instance is built.
     */
    private val base get() = device.server.baseUrl

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** Lobby, its login page to the native login screen, then the login screen's link [link]. */
    private fun open(link: Int): CordishActivity = device.start().also {
        // The lobby's login page moves to the native login screen, and the link is tapped only
        // after that.
        it.follow(base + "login.shtml")
        device.settle()
        it.screen().requireView().findViewById<View>(link)!!.performClick()
        device.settle()
    }

    /**
     * Returns the result of follow only after settling, so a check made after it sees the new
     * destination.
     */
    private fun CordishActivity.go(url: String) = follow(url).also { device.settle() }

    @Test
    fun createAccountOpensSignUpAndTheBaseUrlGoesBack() {
        val activity = open(R.id.txtCreateAccount)
        assertEquals(R.id.createAccountFragment, activity.at())
        // The sign-up page is loaded through the app's URI builder.
        assertEquals(Utils.buildUri(base + "sign-up.shtml"), activity.loaded())
        activity.go(base)
        // From create account, the base URL goes back to the login screen rather than to the
        // lobby.
        assertEquals(R.id.loginFragment, activity.at())
    }

    @Test
    fun createAccountLoadsOtherUrlsInPlaceAndUploadsThroughTheActivity() {
        val activity = open(R.id.txtCreateAccount)
        // Other pages are loaded inside the create account screen itself.
        assertTrue(activity.go(base + "sign-up-step2.shtml"))
        assertEquals(R.id.createAccountFragment, activity.at())
        assertEquals(Utils.buildUri(base + "sign-up-step2.shtml"), activity.loaded())

        // These parameters accept any type. The check afterwards shows that the picker the
        // activity starts asks for images only, whatever the page accepts.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // The file chooser is asked for through the WebView's chrome client, and the activity
        // starts the picker for a result.
        shadowOf(activity.webView()).webChromeClient!!
            .onShowFileChooser(activity.webView(), ValueCallback<Array<Uri>> {}, params)
        assertEquals("image/*", shadowOf(activity).nextStartedActivityForResult.intent.type)
    }

    @Test
    fun forgotPasswordOpensItsPageAndTheBaseUrlOpensTheLobby() {
        val activity = open(R.id.txtForgotPassword)
        assertEquals(R.id.forgotPasswordFragment, activity.at())
        assertEquals(Utils.buildUri(base + "forgotPassword.do"), activity.loaded())
        activity.go(base)
        assertEquals(R.id.webNavigatorFragment, activity.at())
        // The base URL opens the lobby, with only the splash screen below it, so the login screens
        // are not kept on the back stack.
        assertEquals(R.id.splashFragment, activity.navController().previousBackStackEntry?.destination?.id)
    }

    @Test
    fun forgotPasswordGoesBackOnLoginOrTheBackMessageAndOpensOtherUrlsInTheLobby() {
        var activity = open(R.id.txtForgotPassword)
        activity.go(base + "login.shtml")
        assertEquals(R.id.loginFragment, activity.at())
        activity.screen().requireView().findViewById<View>(R.id.txtForgotPassword)!!.performClick()
        device.settle()
        // A message that is no JSON object is ignored.
        activity.go("airbridge:back-bottom-clicked")
        // The message without JSON leaves the forgot password screen open.
        assertEquals(R.id.forgotPasswordFragment, activity.at())
        // The same back message as a JSON object with that type returns to the login screen.
        activity.go("airbridge:{\"type\":\"back-bottom-clicked\"}")
        assertEquals(R.id.loginFragment, activity.at())

        activity.screen().requireView().findViewById<View>(R.id.txtForgotPassword)!!.performClick()
        device.settle()
        activity.go(base + "forgot-password-send-success.shtml")
        assertEquals(R.id.forgotPasswordFragment, activity.at())
        // The success page stays in forgot password and loads without the builder's query.
        assertEquals(base + "forgot-password-send-success.shtml", activity.loaded())
        activity.go(base + "promotions.shtml")
        // Any other page moves to the lobby and is loaded with the query added.
        assertEquals(R.id.webNavigatorFragment, activity.at())
        assertEquals(Utils.buildUri(base + "promotions.shtml"), activity.loaded())
    }

    @Test
    fun responsibleGamingOpensItsPageAndLoginGoesBack() {
        val activity = open(R.id.txtCallTxtResponsibleGaming)
        assertEquals(R.id.responsibleGamingFragment, activity.at())
        assertEquals(Utils.buildUri(base + "responsible-gaming.shtml"), activity.loaded())
        activity.go(base + "login.shtml")
        // The login page takes responsible gaming back to the login screen.
        assertEquals(R.id.loginFragment, activity.at())
    }

    @Test
    fun responsibleGamingOpensBrowserInACustomTabAndOtherUrlsInTheLobby() {
        val activity = open(R.id.txtCallTxtResponsibleGaming)
        // An openBrowser message opens its URL outside the app, and the screen stays where it is.
        activity.go("airbridge:{\"type\":\"openBrowser\",\"url\":\"https://help.example/limits\"}")
        assertEquals(R.id.responsibleGamingFragment, activity.at())
        // The intent is checked on the application's shadow, because it is started from the
        // application and not from the activity.
        assertEquals(Uri.parse("https://help.example/limits"), shadowOf(device.app).nextStartedActivity?.data)

        activity.go(base + "limits.shtml")
        assertEquals(R.id.webNavigatorFragment, activity.at())
        assertEquals(Utils.buildUri(base + "limits.shtml"), activity.loaded())

        activity.follow(base + "login.shtml")
        device.settle()
        activity.screen().requireView().findViewById<View>(R.id.txtCallTxtResponsibleGaming)!!.performClick()
        device.settle()
        // Unlike create account, the base URL from responsible gaming opens the lobby.
        activity.go(base)
        assertEquals(R.id.webNavigatorFragment, activity.at())
        assertEquals(Utils.buildUri(base), activity.loaded())
    }
}

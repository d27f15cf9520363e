/*
 * Logs in as carol to reach the two-factor token dialog and tests what submitting to it does. The
 * token the server recorded as mailed logs in to the lobby. A wrong, replaced or empty token shows
 * its message and background colour. A new-token request mails a different token. A suspension
 * made while the dialog is open closes the dialog with a suspended message. The dialog must also
 * survive recreating the activity. Each test uses a fresh Device, and tearDown stops it and Koin.
 */
package com.privalix.cordish.real.pa

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Two-factor token dialog after the credentials (job 7). */
@RunWith(RobolectricTestRunner::class)
class TwoFactorTokenTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /**
     * singleOrNull returns null both when there is no dialog and when there is more than one. A
     * non-null result therefore also rules out a duplicate dialog.
     */
    private fun CordishActivity.tokenDialog() = screen().parentFragmentManager.fragments
        .filterIsInstance<CordishAuthTokenDialogFragment>().singleOrNull()

    /** carol's credentials: the token dialog. */
    private fun dialog(): Pair<CordishActivity, CordishAuthTokenDialogFragment> {
        val activity = device.start()
        activity.openLogin(device)
        activity.submitLogin(device, "carol", "Secret789") { activity.tokenDialog() != null }
        return activity to activity.tokenDialog()!!
    }

    /**
     * The click on after(R.id.edtToken, 2) is what these tests use to submit. The one-argument
     * after(R.id.edtToken) is used below to request a new token. Settling with a count of 15 gives
     * the server round trip time to finish.
     */
    private fun CordishAuthTokenDialogFragment.submit(token: String) {
        requireView().edit(R.id.edtToken, token)
        requireView().after(R.id.edtToken, 2).performClick()
        device.settle(15)
    }

    private fun CordishAuthTokenDialogFragment.message() = requireView().findViewById<TextView>(R.id.txLoginTokenMessage)!!

    /**
     * The cast fails the test with a ClassCastException if the message background is anything but
     * a ColorDrawable.
     */
    private fun TextView.backgroundColor() = (background as ColorDrawable).color

    private fun color(resId: Int) = ContextCompat.getColor(device.app, resId)

    @Test
    fun turningTheDeviceKeepsTheLoginScreenAndTheTokenDialog() {
        dialog()
        device.controller.recreate()
        device.settle(2)
        // controller.get() now returns the recreated activity. It must still be on the login
        // screen with exactly one token dialog.
        assertEquals(R.id.loginFragment, device.controller.get().at())
        assertTrue(device.controller.get().tokenDialog() != null)
    }

    @Test
    fun theMailedTokenLogsInToTheLobby() {
        val (activity, dialog) = dialog()
        assertTrue(dialog.dialog!!.isShowing)

        dialog.submit(device.server.tokenSentTo("carol")!!)

        assertNull(activity.tokenDialog())
        assertTrue(activity.inLobbyLoggedIn())
        assertTrue(device.dataService.user!!.sessionId!!.isNotEmpty())
    }

    @Test
    fun wrongTokenAndNewTokenRequestShowTheirMessages() {
        val (activity, dialog) = dialog()
        // The first mailed token is kept so that it can be submitted after a new one replaces it.
        val first = device.server.tokenSentTo("carol")!!

        dialog.submit("000000")
        assertEquals(View.VISIBLE, dialog.message().visibility)
        assertEquals(text(com.privalix.androidnativermg.R.string.error_token_invalid), dialog.message().text.toString())
        assertEquals(color(R.color.colorErrorBackground), dialog.message().backgroundColor())
        // A rejected token empties the token field.
        assertEquals("", dialog.requireView().findViewById<TextView>(R.id.edtToken)!!.text.toString())

        dialog.requireView().after(R.id.edtToken).performClick()
        device.settle(15)
        // The server must have recorded a different token for carol, and the message switches to
        // the new-email text and colour.
        assertNotEquals(first, device.server.tokenSentTo("carol"))
        assertEquals(text(R.string.strong_authentication_new_email_sent), dialog.message().text.toString())
        assertEquals(color(R.color.colorRequestedNewTokenBackground), dialog.message().backgroundColor())

        // Once replaced, the first token is reported as expired, not invalid.
        dialog.submit(first)
        assertEquals(text(com.privalix.androidnativermg.R.string.error_token_expired), dialog.message().text.toString())

        // An empty token gets the same invalid message as a wrong one. The activity stays on the
        // login screen with no user stored.
        dialog.submit("")
        assertEquals(text(com.privalix.androidnativermg.R.string.error_token_invalid), dialog.message().text.toString())
        assertEquals(R.id.loginFragment, activity.at())
        assertNull(device.dataService.user)
    }

    @Test
    fun accountSuspendedMeanwhileClosesTheDialogAndSaysSo() {
        val (activity, dialog) = dialog()
        // The suspension is set on the server's player after the dialog opened and before the
        // correct token is sent.
        device.server.players.first { it.username == "carol" }.suspended = true

        dialog.submit(device.server.tokenSentTo("carol")!!)

        assertNull(activity.tokenDialog())
        assertEquals(text(R.string.account_suspended), shownMessage())
        assertEquals(R.id.loginFragment, activity.at())
    }
}

/*
 * Drives the app from the login through the security-questions dialog that bob's credentials lead
 * to, then checks each outcome of answering: both answers right reach the lobby logged in, one
 * answer missing gives the app's own error, wrong answers give the server's message, and a failed
 * connection gives the no-internet error. Each test builds a fresh Device and starts the activity
 * from it. tearDown stops both the Device and Koin, so the next test's application starts with no
 * Koin context left over.
 */
package com.privalix.cordish.real.pa

import android.view.View
import android.widget.TextView
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.cordish.real.pa.ui.fragment.webview.CordishWebNavigatorFragmentArgs
import com.pushwoosh.Pushwoosh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Security questions after the credentials (job 6). */
@RunWith(RobolectricTestRunner::class)
class SecurityQuestionsTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** bob's credentials: the security-questions screen. */
    private fun questions(): CordishActivity = device.start().also {
        it.openLogin(device)
        it.submitLogin(device, "bob", "Secret456") { it.at() == R.id.securityQuestionsDialogFragment }
    }

    private fun CordishActivity.answer(first: String, second: String) {
        // The count of shown dialogs is taken before the click. The wait below can then tell that
        // a new error dialog has appeared, even when an earlier dialog is still in the list.
        val dialogs = ShadowDialog.getShownDialogs().size
        screen().requireView().apply {
            edit(R.id.edtSecurityQuestionFirst, first)
            edit(R.id.edtSecurityQuestionSecond, second)
            findViewById<View>(R.id.btnOkay)!!.performClick()
        }
        // The wait ends on either outcome: leaving the questions screen on success, or a new
        // dialog on an error. One helper can therefore serve every test here.
        device.settle { at() != R.id.securityQuestionsDialogFragment || ShadowDialog.getShownDialogs().size > dialogs }
        // The second settle with a count of 2 gives work queued by the outcome time to run before
        // the caller asserts.
        device.settle(2)
    }

    @Test
    fun answeringBothQuestionsLogsInToTheLobby() {
        val activity = questions()
        val view = activity.screen().requireView()
        assertEquals("Your first pet's name?", view.findViewById<TextView>(R.id.txtSecurityQuestionFirst)!!.text.toString())
        assertEquals("The city you were born in?", view.findViewById<TextView>(R.id.txtSecurityQuestionSecond)!!.text.toString())

        activity.answer("Rex", "Erie")

        assertTrue(activity.inLobbyLoggedIn())
        // The lobby must be opened with LOGIN navigation and with no back-stack entry below it.
        // With no entry below, Back cannot return to the login or questions screens.
        assertEquals(Navigation.LOGIN, CordishWebNavigatorFragmentArgs.fromBundle(activity.screen().requireArguments()).navigation)
        assertNull(activity.navController().previousBackStackEntry)
        // The alias and the Pushwoosh user id are set only by a completed login, so matching both
        // shows the server's answer was applied.
        assertEquals("BobB", device.dataService.user!!.alias)
        assertEquals("1002", Pushwoosh.getInstance().userId)
    }

    @Test
    fun oneAnswerMissingShowsTheAppsErrorAndWrongAnswersTheServers() {
        val activity = questions()

        activity.answer("Rex", "")
        assertEquals(text(com.privalix.androidnativermg.R.string.error_answer_both_security_questions), shownMessage())
        // The error dialog is dismissed so that the next answer's dialog count and shownMessage
        // refer to the server's reply.
        ShadowDialog.getLatestDialog().dismiss()

        activity.answer("Rex", "Pittsburgh")
        assertEquals("The answers to your security questions are incorrect.", shownMessage())
        assertEquals(R.id.securityQuestionsDialogFragment, activity.at())
        // After the server rejects the answers, the first answer field is emptied while the dialog
        // stays open.
        assertEquals("", activity.screen().requireView().findViewById<TextView>(R.id.edtSecurityQuestionFirst)!!.text.toString())
        assertNull(device.dataService.user)
    }

    @Test
    fun aNetworkErrorShowsTheConnectionErrorAndKeepsTheQuestions() {
        val activity = questions()
        // The device is stopped before answering, so the answer request fails. The app shows that
        // failure as its no-internet error, and no user is stored.
        device.stop()
        activity.answer("Rex", "Erie")
        assertEquals(text(com.privalix.androidnativermg.R.string.error_no_internet), shownMessage())
        assertEquals(R.id.securityQuestionsDialogFragment, activity.at())
        assertNull(device.dataService.user)
    }
}

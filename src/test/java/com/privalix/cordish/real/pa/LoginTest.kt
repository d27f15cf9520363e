/*
 * Robolectric tests for the native login screen. They cover a successful login and what it stores,
 * the parsing of login replies, errors from empty fields and from the server, the remembered
 * username, the password show and hide toggle, and the close button. Each test opens the screen
 * from the lobby through a fresh Device and submits credentials that its server knows, alice and
 * dave. The two top-level functions are shared by the tests in this package.
 */
package com.privalix.cordish.real.pa

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.api.response.login.LoginTypeAdapter
import com.privalix.androidnativermg.event.Navigation
import com.tickaroo.tikxml.TikXml
import okio.Buffer
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.cordish.real.pa.ui.fragment.webview.CordishWebNavigatorFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** On the lobby, and the lobby has taken the session over. */
fun CordishActivity.inLobbyLoggedIn() = at() == R.id.webNavigatorFragment && lobby().isLoggedIn

/** The view that follows [id] in its parent (the bound views the layout gives no id). */
fun View.after(id: Int, steps: Int = 1): View {
    // The lookup fails if the id is not present. The parent must be a ViewGroup, and steps counts
    // siblings forward from the view, so after(R.id.edtPassword) gives the child placed right
    // after the password field.
    val view = findViewById<View>(id)!!
    val parent = view.parent as ViewGroup
    return parent.getChildAt(parent.indexOfChild(view) + steps)
}

/** Log in with username and password (job 5). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    @Test
    fun credentialsLogInToTheLobbyWithTheUserAndAmountWageredStored() {
        val activity = device.start()
        activity.openLogin(device)
        assertEquals(R.id.loginFragment, activity.at())

        // The predicate waits until the navigation has reached the lobby, because the login answer
        // arrives asynchronously.
        activity.submitLogin(device, "alice", "Secret123") { activity.at() == R.id.webNavigatorFragment }

        assertTrue(activity.inLobbyLoggedIn())
        // The lobby is opened with LOGIN as its navigation argument.
        assertEquals(Navigation.LOGIN, CordishWebNavigatorFragmentArgs.fromBundle(activity.screen().requireArguments()).navigation)
        val user = device.dataService.user!!
        assertEquals("AliceA", user.alias)
        assertEquals("1001", user.playerId)
        assertEquals(30L, user.realityCheckIntervalInMinutes)
        // The amount wagered from the login is compared exactly, with a delta of 0.0.
        assertEquals(125.5, device.dataService.amountWagered!!.amountWagered, 0.0)
        // The Pushwoosh user is set to the player id, 1001, that the login returned.
        assertEquals("1001", com.pushwoosh.Pushwoosh.getInstance().userId)
    }

    @Test
    fun loginRepliesAreReadWholeWhicheverKindCameBefore() {
        // Unread elements are not an error here. The type adapter decides, from the root element,
        // which subclass of LoginType a reply becomes.
        val tikXml = TikXml.Builder().exceptionOnUnreadXml(false).addTypeAdapter(LoginType::class.java, LoginTypeAdapter()).build()
        fun read(xml: String) = tikXml.read(Buffer().writeUtf8(xml), LoginType::class.java)

        // A login root gives a LoginResponse, including the nested bonus history and the isVIP and
        // apiToken elements.
        val login = read("<login><alias>AliceA</alias><loginBonus><consecutiveDaysLogin>2</consecutiveDaysLogin>" +
            "<bonusHistory><day amount=\"5\" numberOfDays=\"1\"/><day amount=\"10\" numberOfDays=\"2\"/></bonusHistory>" +
            "</loginBonus><isVIP>true</isVIP><apiToken>token-1</apiToken></login>") as LoginResponse
        // The day amounts come from attributes and are kept as strings, in document order.
        assertEquals(listOf("5", "10"), login.loginBonus!!.bonusHistory!!.map { it.amount })
        assertEquals(true, login.vip)
        assertEquals("token-1", login.apiToken)

        // The same TikXml instance then reads a reply of the other kind. A securityQuestion root
        // must give a LoginSecurityQuestions whatever was read before it.
        val questions = read("<securityQuestion><jsessionid>s-2</jsessionid><errorCode>8</errorCode>" +
            "<securityQuestionOne>Q1</securityQuestionOne></securityQuestion>") as LoginSecurityQuestions
        assertEquals("Q1", questions.securityQuestionOne)
    }

    @Test
    fun emptyUsernameOrPasswordShowsTheAppsErrorAndStaysOnTheScreen() {
        val activity = device.start()
        activity.openLogin(device)

        // An empty username shows the app's own message, taken from the library's strings rather
        // than from the server.
        activity.submitLogin(device, "", "Secret123")
        assertEquals(text(com.privalix.androidnativermg.R.string.error_missing_username), shownMessage())
        // The first message is dismissed, so that the next check sees only the message for the
        // empty password.
        ShadowDialog.getLatestDialog().dismiss()

        activity.submitLogin(device, "alice", "")
        assertEquals(text(com.privalix.androidnativermg.R.string.error_missing_password), shownMessage())
        assertEquals(R.id.loginFragment, activity.at())
        // The screen stays where it is, and no user is stored after either failure.
        assertNull(device.dataService.user)
    }

    @Test
    fun wrongPasswordOrSuspendedAccountShowsTheServersErrorAndClearsThePassword() {
        val activity = device.start()
        activity.openLogin(device)

        activity.submitLogin(device, "alice", "wrong")
        // The server's message is shown as it arrived, and the password field is emptied for the
        // next attempt.
        assertEquals("Invalid username or password.", shownMessage())
        assertEquals("", activity.screen().requireView().findViewById<EditText>(R.id.edtPassword)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // On the test server dave's account is suspended, so correct credentials still fail, with
        // a different message.
        activity.submitLogin(device, "dave", "Secret000")
        assertEquals("Your account is currently suspended.", shownMessage())
        assertEquals(R.id.loginFragment, activity.at())
        assertNull(device.dataService.user)
    }

    @Test
    fun rememberedUsernameIsFilledInNextTimeAndPasswordShowsAndHides() {
        val activity = device.start()
        activity.openLogin(device)
        val view = activity.screen().requireView()
        val password = view.findViewById<EditText>(R.id.edtPassword)!!
        val toggle = view.after(R.id.edtPassword) as TextView
        // The password starts masked, and the toggle's label offers to show it.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(text(com.privalix.androidnativermg.R.string.login_screen_txt_show_password), toggle.text.toString())
        // Tapping the toggle removes the masking and changes the label to hide.
        toggle.performClick()
        device.settle(2)
        assertNull(password.transformationMethod)
        assertEquals(text(com.privalix.androidnativermg.R.string.login_screen_txt_hide_password), toggle.text.toString())

        // Ticking the box before the login is what makes the username come back when the screen is
        // next opened.
        view.findViewById<CheckBox>(R.id.cbRememberUsername)!!.performClick()
        activity.submitLogin(device, "alice", "Secret123") { activity.at() == R.id.webNavigatorFragment }
        activity.openLogin(device)

        val again = activity.screen().requireView()
        assertEquals("alice", again.findViewById<EditText>(R.id.edtUsername)!!.text.toString())
        assertTrue(again.findViewById<CheckBox>(R.id.cbRememberUsername)!!.isChecked)
        // Only the username is remembered, never the password.
        assertEquals("", again.findViewById<EditText>(R.id.edtPassword)!!.text.toString())
    }

    @Test
    fun closeGoesBackToTheLobby() {
        val activity = device.start()
        activity.openLogin(device)
        // Closing the login screen returns to the lobby.
        activity.screen().requireView().findViewById<View>(R.id.ibClose)!!.performClick()
        device.settle(2)
        assertEquals(R.id.webNavigatorFragment, activity.at())
    }
}

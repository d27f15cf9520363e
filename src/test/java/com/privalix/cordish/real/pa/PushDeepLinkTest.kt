/*
 * Robolectric tests for deep links that arrive by push. A message is given to the manifest's
 * messaging service, which stores the link from its u payload in dataService. The activity then
 * reads and clears that link when it starts, or when the user comes back to it. Depending on the
 * link and on whether alice is logged in, it opens the login screen, stores the page to open after
 * login, launches a game or loads the page in the lobby.
 */
package com.privalix.cordish.real.pa

import com.google.firebase.messaging.RemoteMessage
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.modules.pushwoosh.service.FirebaseCMPushWooshService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PushDeepLinkTest {

    private val device = Device()
    private val base = device.server.baseUrl

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** What FCM does with a message: hands it to the manifest's messaging service. */
    private fun pushArrives(vararg data: Pair<String, String>) {
        // A new service is created for each message, and it receives a token before the message,
        // as it would from FCM.
        val service = Robolectric.buildService(FirebaseCMPushWooshService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // Each pair becomes a data entry: p identifies the message and u carries the JSON with the
        // link.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    /**
     * For example, pushLink("promotions.shtml") sends p as hash-promotions.shtml and u as
     * {"url":"promotions.shtml"}.
     */
    private fun pushLink(link: String) = pushArrives("p" to "hash-$link", "u" to """{"url":"$link"}""")

    /**
     * The activity is built here rather than by the Device, so a link pushed earlier is already
     * stored when it first starts. The helper waits until either the lobby or the login screen is
     * reached.
     */
    private fun start(): ActivityController<CordishActivity> =
        Robolectric.buildActivity(CordishActivity::class.java).setup().also { controller ->
            device.settle { controller.get().at() in listOf(R.id.webNavigatorFragment, R.id.loginFragment) }
            device.settle(3)
        }

    /** The user leaves the app and comes back to the lobby. */
    private fun ActivityController<CordishActivity>.comeBack() {
        // Runs the whole lifecycle out and back, so the stored link is read again, and gives the
        // resulting work plenty of settle rounds.
        pause().stop().restart().start().resume()
        device.settle(20)
    }

    private fun CordishActivity.logInAsAlice() = logIn(device, "alice", "Secret123")

    /** Waits until the WebView was asked to load [page]. */
    private fun CordishActivity.waitFor(page: String) = device.settle { loaded().startsWith(base + page) }


    @Test
    fun pushedLinkIsStoredAndOpenedByTheLobbyAtTheNextStart() {
        pushLink("depositMoney.do")
        // The link is stored as the url field of the payload, with no base URL added.
        assertEquals("depositMoney.do", device.dataService.getDeepLink())

        val activity = start().get()
        // Logged out: the deposit waits for the login screen.
        assertEquals(R.id.loginFragment, activity.at())
        assertEquals(Navigation.PURCHASES, device.dataService.storedNavigationEventBeforeAction?.navigation)
        // Start reads the link and empties it, and the deposit is kept as a PURCHASES navigation
        // for after login.
        assertEquals("", device.dataService.getDeepLink())
    }

    @Test
    fun messageWithoutLinkKeepsTheStoredLinkAndANewLinkReplacesIt() {
        pushLink("promotions.shtml")
        pushArrives("p" to "hash-plain", "title" to "Hello")
        // A message without a u payload leaves the stored link alone.
        assertEquals("promotions.shtml", device.dataService.getDeepLink())
        pushLink("fortune-wheel.shtml")
        assertEquals("fortune-wheel.shtml", device.dataService.getDeepLink())

        // A payload that is no JSON or has no url is passed over; other fields beside the url are.
        pushArrives("p" to "hash-bad", "u" to "promotions.shtml")
        pushArrives("p" to "hash-no-url", "u" to """{"campaign":"winter"}""")
        // A bad payload or one without a url changes nothing.
        assertEquals("fortune-wheel.shtml", device.dataService.getDeepLink())
        pushArrives("p" to "hash-more", "u" to """{"url":"promotions.shtml","campaign":"winter"}""")
        // A JSON payload with more fields still replaces the link with its url.
        assertEquals("promotions.shtml", device.dataService.getDeepLink())
    }

    @Test
    fun loginLinksOpenTheLoginScreenKeepingWhatToOpenAfter() {
        val controller = start()
        val activity = controller.get()
        pushLink("login.shtml?launchId=4711&source=push")
        controller.comeBack()
        assertEquals(R.id.loginFragment, activity.at())
        // The launch id becomes a game launch to open after login: launchId=4711 gives base +
        // "4711/playGame.do?launch=real", and the other query parameters are dropped.
        assertEquals(base + "4711/playGame.do?launch=real", device.dataService.storedPageBeforeAction)
        assertEquals("", device.dataService.getDeepLink())

        // Without a launch id the page to come back to is the lobby.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back leaves the login screen before the next link is pushed.
        device.settle()
        pushLink("login.shtml")
        controller.comeBack()
        assertEquals(R.id.loginFragment, activity.at())
        // The lobby's address is the base URL followed by dataService's urlQuery.
        assertEquals(base + device.dataService.urlQuery, device.dataService.storedPageBeforeAction)
    }

    @Test
    fun gameLinkLoggedOutAsksForLoginThenLaunchesTheGame() {
        val controller = start()
        val activity = controller.get()
        pushLink("playGame.do?gameId=7")
        controller.comeBack()
        assertEquals(R.id.loginFragment, activity.at())
        // Logged out, the game link is stored with the base URL added, and the login screen opens.
        assertEquals(base + "playGame.do?gameId=7", device.dataService.storedPageBeforeAction)

        activity.logInAsAlice()
        // Waits until the game page is asked to load, because that load follows the login and is
        // not part of it.
        activity.waitFor("playGame.do?gameId=7")
        assertEquals(R.id.webNavigatorFragment, activity.at())
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "playGame.do?gameId=7"))
    }

    @Test
    fun gameLinkLoggedInLaunchesTheGameAfterTheLocationCheck() {
        val controller = start()
        val activity = controller.get()
        activity.logInAsAlice()
        pushLink("playGame.do?gameId=7")
        controller.comeBack()
        activity.waitFor("playGame.do?gameId=7")
        assertEquals(R.id.webNavigatorFragment, activity.at())
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "playGame.do?gameId=7"))
        // Logged in, the game loads directly and nothing is stored for after login.
        assertNull(device.dataService.storedPageBeforeAction)
    }

    @Test
    fun otherPagesOpenInTheLobby() {
        val controller = start()
        val activity = controller.get()
        pushLink("promotions.shtml")
        controller.comeBack()
        // A plain page link loads in the lobby.
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "promotions.shtml"))

        // The fortune wheel needs a logged-in player.
        pushLink("fortune-wheel.shtml")
        controller.comeBack()
        assertEquals(R.id.loginFragment, activity.at())
        // Logged out, the fortune wheel asks for login and is stored as the page to open after it.
        assertEquals(base + "fortune-wheel.shtml", device.dataService.storedPageBeforeAction)
        activity.logInAsAlice()
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "fortune-wheel.shtml"))
        pushLink("fortune-wheel.shtml?spin=2")
        controller.comeBack()
        // Once logged in, a new wheel link loads straight away, with its query kept.
        assertTrue(activity.loaded(), activity.loaded().startsWith(base + "fortune-wheel.shtml?spin=2"))
    }
}

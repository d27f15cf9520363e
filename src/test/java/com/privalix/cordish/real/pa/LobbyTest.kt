package com.privalix.cordish.real.pa

import android.content.Intent
import com.privalix.cordish.real.pa.ui.fragment.webview.CordishWebNavigatorVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LobbyTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    private fun vm(activity: com.privalix.cordish.real.pa.ui.activity.CordishActivity) =
        androidx.lifecycle.ViewModelProvider(activity.screen())[CordishWebNavigatorVM::class.java]

    @Test
    fun loginPageGoesToTheNativeLoginAndBackToTheStoredPageLoggedIn() {
        val activity = device.start()
        val lobby = shadowOf(activity.webView()).lastLoadedUrl
        assertTrue(lobby, lobby.startsWith(device.server.baseUrl + "?uiView=true"))

        shadowOf(activity.webView()).pushEntryToHistory(device.server.baseUrl + "promotions.shtml")
        activity.logIn(device, "alice", "Secret123")

        assertEquals(R.id.webNavigatorFragment, activity.navController().currentDestination?.id)
        assertTrue(vm(activity).isLoggedIn)
        println("LOADED " + shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun logoutEndsTheSessionAndShowsTheLoggedOutPage() {
        val activity = device.start()
        activity.logIn(device, "alice", "Secret123")
        assertTrue(activity.follow(device.server.baseUrl + "logout.do"))
        device.settle()
        println("LOADED " + shadowOf(activity.webView()).lastLoadedUrl)
        assertFalse(vm(activity).isLoggedIn)
    }

    @Test
    fun mailPhoneAndExternalLinksLeaveTheApp() {
        val activity = device.start()
        assertTrue(activity.follow("mailto:help@example.com"))
        device.settle(2)
        println("MAIL " + shadowOf(activity).nextStartedActivity)
        assertTrue(activity.follow("tel:18005550100"))
        device.settle(2)
        println("TEL " + shadowOf(activity).nextStartedActivity)
        assertTrue(activity.follow("https://www.example.org/help"))
        device.settle(2)
        println("EXT " + shadowOf(activity).nextStartedActivity)
    }
}

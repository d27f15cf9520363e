package com.privalix.cordish.real.pa

import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun lobbyOpensOnTheBaseUrl() {
        val activity = device.start()
        assertEquals(R.id.webNavigatorFragment, activity.navController().currentDestination?.id)
        println("LOADED " + shadowOf(activity.webView()).lastLoadedUrl)
        activity.follow(device.server.baseUrl + "login.shtml")
        device.settle()
        println("DEST " + activity.navController().currentDestination)
    }
}

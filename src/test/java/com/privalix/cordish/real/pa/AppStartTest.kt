/*
 * A Robolectric test that launching CordishActivity lands on the splash destination with its
 * loading view. stopKoin clears the global Koin context after each test, so a later test that
 * starts Koin does not find it already started.
 */
package com.privalix.cordish.real.pa

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.cordish.real.pa.ui.fragment.splash.CordishSplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartsOnTheSplashScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = Robolectric.buildActivity(CordishActivity::class.java).setup().get()
        // Runs the tasks still queued on the main looper, so the work posted during setup has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment
        assertEquals(R.id.splashFragment, navHost.navController.currentDestination?.id)
        // The child manager's primary navigation fragment is the current destination's fragment.
        // The cast fails the test if it is of another class.
        val splash = navHost.childFragmentManager.primaryNavigationFragment as CordishSplashFragment
        assertNotNull(splash.requireView().findViewById(R.id.loadingView))
    }
}

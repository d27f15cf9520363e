/*
 * Checks the environment picker screen. The picker is reached by navigating straight to its
 * destination, and its RecyclerView is laid out by hand so the checkbox rows exist. The tests tick
 * rows and the games switch, press OK, and then check the saved base URL, the destination, and the
 * URL the WebView loaded. Pressing OK with nothing chosen must leave both the picker and the base
 * URL unchanged.
 */
package com.privalix.cordish.real.pa

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.privalix.cordish.real.pa.api.Environments
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnvironmentPickerTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** Opens the picker through its destination (this build keeps it off the start path). */
    private fun picker() = device.start().also {
        it.navController().navigate(R.id.environmentDialogFragment)
        device.settle()
    }

    /**
     * Laid out at an exact 1080×1920 px so children are bound. Every child is cast to CheckBox, so
     * any other kind of row view makes this throw.
     */
    private fun rows(activity: android.app.Activity): List<CheckBox> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerEnvironment)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
    }

    private fun ok(activity: android.app.Activity) {
        activity.findViewById<View>(R.id.btnOkay)!!.performClick()
        device.settle()
    }

    @Test
    fun pickerSavesTheChosenEnvironmentAndOpensTheLobbyOnIt() {
        val activity = picker()
        assertEquals(listOf("Alpha", "QA", "Live"), rows(activity).map { it.text.toString() })
        // Index 1 is "QA" in the order asserted just above.
        rows(activity)[1].performClick()
        ok(activity)
        assertEquals(R.id.webNavigatorFragment, activity.navController().currentDestination?.id)
        assertEquals(Environments.QA.baseUrl, device.dataService.baseUrl)
        // The lobby is expected to load the chosen base URL with a query string appended straight
        // after it.
        assertTrue(shadowOf(activity.webView()).lastLoadedUrl.startsWith(Environments.QA.baseUrl + "?"))
    }

    @Test
    fun oneEnvironmentCheckedAtATimeAndTheGamesSwitchOpensTheTestPage() {
        val activity = picker()
        val switch = activity.findViewById<SwitchCompat>(R.id.switchGames)!!
        assertEquals(View.VISIBLE, switch.visibility)
        // Ticking row 0 and then row 2 must leave only row 2 checked, which shows the list allows
        // one choice at a time.
        rows(activity)[0].performClick()
        rows(activity)[2].performClick()
        device.settle()
        assertEquals(listOf(false, false, true), rows(activity).map { it.isChecked })
        switch.performClick()
        device.settle()
        assertEquals(true, device.dataService.isGamesTestPageChecked)
        ok(activity)
        // With the games switch on, the lobby opens the games test page under the Live base URL
        // instead of its root.
        assertTrue(shadowOf(activity.webView()).lastLoadedUrl.startsWith(Environments.Live.baseUrl + "t3st-game7.shtml?"))
    }

    @Test
    fun okWithNothingChosenStaysOnThePicker() {
        val activity = picker()
        ok(activity)
        assertEquals(R.id.environmentDialogFragment, activity.navController().currentDestination?.id)
        // The base URL keeps the server address that Device set, so OK with no choice saves
        // nothing.
        assertEquals(device.server.baseUrl, device.dataService.baseUrl)
    }
}

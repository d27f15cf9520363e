/*
 * Opens the debug bottom sheet over a started app and reads its build parameters as name-to-value
 * pairs. rows forces the sheet's RecyclerView to measure and lay out, because its rows only exist
 * as child views after layout. One test checks specific rows and then dismisses the sheet. The
 * other saves a state first and checks that the sheet shows it.
 */
package com.privalix.cordish.real.pa

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugSheetTest {

    private val device = Device()

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    private fun rows(sheet: DebugBottomSheetFragment): Map<String, String> {
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.buildParams)!!
        // An exact 1080×4000 px measure and layout makes the RecyclerView bind its rows. Only rows
        // that fit within that height become children, and associate keeps the last value for a
        // repeated name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.txtBuildConfigName)!!.text.toString() to
                it.findViewById<TextView>(R.id.txtBuildConfigValue)!!.text.toString()
        }
    }

    @Test
    fun debugSheetShowsBuildLicenceCountryAndStateRowsAndDismisses() {
        val activity = device.start()
        // show commits asynchronously, so the fragment is looked up by this tag only after settle.
        DebugBottomSheetFragment().show(activity.supportFragmentManager, "DebugBottomSheet")
        device.settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("DebugBottomSheet") as DebugBottomSheetFragment
        val rows = rows(sheet)
        assertEquals("4.1.10", rows["Version Name"])
        // The Base URL row must show the address that Device set to the local server's URL.
        assertEquals(device.server.baseUrl, rows["Base URL"])
        assertEquals("release", rows["Build Type"])
        assertEquals("cordish", rows["Licence"])
        assertEquals("United States", rows["Country"])
        assertEquals("Pennsylvania", rows["State"])
        assertTrue(sheet.dialog!!.isShowing)
        sheet.requireView().findViewById<View>(R.id.btnDismiss)!!.performClick()
        device.settle()
        // The tag lookup returns null once the dismiss button has removed the fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("DebugBottomSheet"))
    }

    @Test
    fun savedStateIsShownAsSelectedState() {
        val activity = device.start()
        // The state is saved before the sheet is created so its rows are bound with it.
        device.dataService.saveCurrentState("PA", device.server.baseUrl)
        DebugBottomSheetFragment().show(activity.supportFragmentManager, "DebugBottomSheet")
        device.settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("DebugBottomSheet") as DebugBottomSheetFragment
        assertEquals("PA", rows(sheet)["Selected State"])
    }
}

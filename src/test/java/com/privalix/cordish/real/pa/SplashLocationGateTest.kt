/*
 * Checks the splash screen's location gate. The permissions are granted and a GPS location is set,
 * and the reverse geocoder is made to return a chosen country. That country decides whether the
 * app moves on to the web navigator or stays on the splash screen with a retry error. A retry
 * after switching the country to the United States moves on. With no permissions granted, the
 * location-required dialog shows and is still there after the activity is recreated. Koin is
 * stopped after each test.
 */
package com.privalix.cordish.real.pa

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogFragment
import com.privalix.androidnativermg.usecases.ReverseGeoCodingUseCase
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashLocationGateTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * The coordinates are fixed, so the country comes only from the geocoder result set below.
     */
    private fun deviceIn(country: String) {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        shadowOf(app.getSystemService(LocationManager::class.java)!!).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.95; longitude = -75.16 }
        )
        // The private field geoCoder is read by reflection so that its Robolectric shadow can be
        // given a result. This needs Koin already started by the application, and the field name
        // to stay geoCoder. The country reaches the splash screen only if the activity gets this
        // same use-case instance.
        val useCase = GlobalContext.get().get<ReverseGeoCodingUseCase>()
        val geocoder = ReverseGeoCodingUseCase::class.java.getDeclaredField("geoCoder")
            .apply { isAccessible = true }.get(useCase) as Geocoder
        // Every reverse-geocode now returns one Address whose only set field is countryName.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply { countryName = country }))
    }

    private fun start(): CordishActivity {
        val activity = Robolectric.buildActivity(CordishActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** The location check geocodes on an io thread: let it finish, then run what it posts. */
    private fun settle() = repeat(10) {
        // Each round sleeps 20 ms of real time and then runs the main looper with the clock
        // advanced 1 s. Ten rounds give about 200 ms for the io thread and 10 s of simulated time
        // for posted work.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun unitedStatesGoesOnToTheLobby() {
        deviceIn("United States")
        val activity = start()
        assertEquals(R.id.webNavigatorFragment, activity.at())
    }

    @Test
    fun anotherCountryShowsTheErrorAndReloadAsksAgain() {
        deviceIn("Canada")
        val activity = start()
        val splashView = activity.screen().requireView()
        assertEquals(R.id.splashFragment, activity.at())
        assertEquals(app.getString(R.string.error_location_retry), splashView.findViewById<TextView>(R.id.txtErrorMessage)!!.text.toString())

        // Only the geocoder answer changes. Clicking retry reruns the check without rebuilding the
        // activity.
        deviceIn("United States")
        splashView.findViewById<TextView>(R.id.btnErrorRetry)!!.performClick()
        settle()
        assertEquals(R.id.webNavigatorFragment, activity.at())
    }

    @Test
    fun missingPermissionShowsTheLocationRequiredDialog() {
        // There is no deviceIn call, so no location permission is granted in this test.
        val controller = Robolectric.buildActivity(CordishActivity::class.java).setup()
        settle()
        val splash = controller.get().screen()
        assertTrue(splash.parentFragmentManager.fragments.any { it is LocationRequiredDialogFragment })

        // Turning the device keeps it.
        controller.recreate()
        settle()
        // After recreate, controller.get() returns the new activity, so finding the dialog here
        // shows that it was restored.
        assertTrue(controller.get().screen().parentFragmentManager.fragments.any { it is LocationRequiredDialogFragment })
    }
}

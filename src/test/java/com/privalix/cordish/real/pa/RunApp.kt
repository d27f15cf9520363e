package com.privalix.cordish.real.pa

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import java.io.File
import java.util.Locale
import com.privalix.androidnativermg.usecases.ReverseGeoCodingUseCase
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: launches App and CordishActivity the way Android does, on a device in the
 * United States with location granted, then prints what the screen shows and saves target/screen.png.
 * Run by `mvn -q test -Dtest=RunApp` (left out of the normal test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9526; longitude = -75.1652; time = System.currentTimeMillis() })

        // The device's geocoder answers for the location check's own Geocoder.
        val useCase = GlobalContext.get().get<ReverseGeoCodingUseCase>()
        val geocoder = ReverseGeoCodingUseCase::class.java.getDeclaredField("geoCoder").apply { isAccessible = true }.get(useCase) as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            countryName = "United States"; countryCode = "US"; adminArea = "Pennsylvania"
        }))

        val activity = Robolectric.buildActivity(CordishActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment
        val destination = navHost.navController.currentDestination
        println("Screen: ${destination?.let { app.resources.getResourceEntryName(it.id) }} (${destination?.label ?: destination?.navigatorName})")
        val root = activity.window.decorView
        visibleTexts(root).forEach { println("  text: $it") }

        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved target/screen.png")
        }.onFailure { println("No PNG: ${it.message}") }
        stopKoin()
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

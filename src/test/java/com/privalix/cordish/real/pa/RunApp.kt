package com.privalix.cordish.real.pa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: launches App and CordishActivity the way Android does, on a device in the
 * United States with location granted and the stand-in operator server started (the app's base URL
 * points at it), then prints what the screen shows and saves target/screen.png.
 * Run by `mvn -q test -Dtest=RunApp` (left out of the normal test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        val device = Device()
        println("Stand-in operator server: ${device.server.baseUrl}")
        val app = device.app
        val activity = device.start()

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
        device.stop()
        stopKoin()
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package com.privalix.cordish.real.pa

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.usecases.ReverseGeoCodingUseCase
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import com.privalix.cordish.real.pa.ui.fragment.webview.CordishWebNavigatorVM
import java.time.Duration
import java.util.Locale
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.operator.OperatorServer

/**
 * The device the app runs on in the tests and RunApp: location granted at a place in [country],
 * the stand-in operator server started and the app's base URL pointed at it.
 */
class Device(country: String = "United States", latitude: Double = 39.9526, longitude: Double = -75.1652) {
    val app = RuntimeEnvironment.getApplication()
    val server = OperatorServer().start()
    val dataService: ApplicationDataService = GlobalContext.get().get()

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        moveTo(latitude, longitude)
        // The location check's own Geocoder answers with the country.
        val useCase = GlobalContext.get().get<ReverseGeoCodingUseCase>()
        val geocoder = ReverseGeoCodingUseCase::class.java.getDeclaredField("geoCoder")
            .apply { isAccessible = true }.get(useCase) as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            countryName = country; adminArea = "Pennsylvania"
        }))
        dataService.baseUrl = server.baseUrl
        // Online on a validated Wi-Fi, as WorkManager's network constraint asks.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    fun moveTo(latitude: Double, longitude: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)!!).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
            }
        )
    }

    lateinit var controller: ActivityController<CordishActivity>

    /** Starts the app and waits for the lobby (the splash's location check runs first). */
    fun start(): CordishActivity = Robolectric.buildActivity(CordishActivity::class.java).setup().also { controller = it }.get().also {
        settle { it.navController().currentDestination?.id == R.id.webNavigatorFragment }
        settle(3)
    }

    /**
     * Lets the io threads (location, HTTP) finish and runs what they post to the main thread:
     * [rounds] times, or until [done] holds (at most 10 s).
     */
    fun settle(rounds: Int = 10, done: (() -> Boolean)? = null) {
        var round = 0
        while (if (done == null) round < rounds else !done() && round < 300) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            round++
        }
    }

    fun stop() = server.stop()
}

fun CordishActivity.navController() =
    (supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment).navController

fun CordishActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

fun CordishActivity.at() = navController().currentDestination?.id

/** The URL the current screen's WebView was last asked to load. */
fun CordishActivity.loaded(): String = shadowOf(webView()).lastLoadedUrl.orEmpty()

fun CordishActivity.lobby() = ViewModelProvider(screen())[CordishWebNavigatorVM::class.java]

/** The message of the alert dialog shown last, if it is still showing. */
fun shownMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun text(resId: Int): String = RuntimeEnvironment.getApplication().getString(resId)

fun CordishActivity.webView(): WebView = screen().requireView().findViewById<WebView>(R.id.webView)!!

/** What the page would do: hand [url] to the screen's WebViewClient. */
fun CordishActivity.follow(url: String): Boolean {
    val webView = webView()
    return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
}

/** The lobby's login page opens the native login screen (once the lobby is there: the start may be slow). */
fun CordishActivity.openLogin(device: Device) {
    device.settle { at() == R.id.webNavigatorFragment }
    follow(device.server.baseUrl + "login.shtml")
    device.settle()
}

fun View.edit(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

/** Types the credentials, taps Log in and lets the replies arrive until [done] holds (or a dialog shows). */
fun CordishActivity.submitLogin(device: Device, username: String, password: String, done: () -> Boolean = { false }) {
    val dialogs = ShadowDialog.getShownDialogs().size
    screen().requireView().apply {
        edit(R.id.edtUsername, username)
        edit(R.id.edtPassword, password)
        findViewById<View>(R.id.btnLogin)!!.performClick()
    }
    device.settle { done() || ShadowDialog.getShownDialogs().size > dialogs }
    device.settle(2)
}

/** Logs in through the native login screen, reached as the lobby's login page asks for it. */
fun CordishActivity.logIn(device: Device, username: String, password: String) {
    if (at() != R.id.loginFragment) openLogin(device)
    submitLogin(device, username, password) { at() != R.id.loginFragment }
    device.settle(1)
}

/*
 * Stateless helpers for the native app: they build game URLs with fixed query parameters, classify
 * URLs by substring or host, and start other apps (email, dialer, a Trusted Web Activity, the APK
 * installer). compareAppVersion turns two dotted version strings into a VersionUpdate, using the
 * private compareVersions first. TupleLiveData merges two LiveData streams into one stream of
 * pairs. The methods share no mutable state; deviceType is the only member that reads the
 * application instance.
 */
package com.privalix.androidnativermg.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.privalix.androidnativermg.BaseApp
import com.privalix.androidnativermg.R
import com.google.androidbrowserhelper.trusted.TwaLauncher
import java.io.File
import java.net.URI
import kotlin.math.max

object Utils {

    const val USER_AGENT = "USER_AGENT"
    const val KEY_GUEST_ALIAS = "KEY_GUEST_ALIAS"
    const val KEY_AUTHENTICATION = "KEY_AUTHENTICATION"
    const val KEY_FIRST_NAME = "KEY_FIRST_NAME"
    const val KEY_USER_NAME = "KEY_USER_NAME"
    const val KEY_AVATAR_URL = "KEY_AVATAR_URL"
    const val DEVICE_APP_TYPE = "NATIVE"
    const val DEVICE_OS = "ANDROID"
    const val KEY_FIRST_TIME_LAUNCH = "KEY_FIRST_TIME_LAUNCH"
    const val KEY_IS_MUSIC_PLAYED = "KEY_IS_MUSIC_PLAYED"
    const val KEY_FIRST_TIME_LOGIN = "KEY_FIRST_TIME_LOGIN"
    const val KEY_FIRST_DEPOSIT = "KEY_FIRST_DEPOSIT"
    const val KEY_UNREDEEMED_PURCHASE = "UNREDEEMED_PURCHASE"
    const val KEY_CLEAR_LOGIN_FIELDS = "KEY_CLEAR_LOGIN_FIELDS"

    private const val DEVICE_TYPE_TABLET = "TABLET"
    private const val DEVICE_TYPE_PHONE = "PHONE"

    /**
     * Uri.Builder percent-encodes each value and appends without checking for existing keys, so a
     * baseUrl that already carries one of these parameters ends up with it twice.
     */
    fun buildUri(baseUrl: String): String {
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("uiView", "true")
            .appendQueryParameter("appVersion", "4.1.10")
            .appendQueryParameter("platform", "android_webview")
            .appendQueryParameter("locationId", "1001")
            .appendQueryParameter("launchLocationId", "1001")
            .appendQueryParameter("gameModeId", "REAL_PLAY")
            .appendQueryParameter("nativeApp", "true")
            .build()
            .toString()
    }

    /**
     * Same fixed parameters as buildUri, followed by account (guest or default) and music (on or
     * off) taken from the two flags.
     */
    fun buildUriForSim(baseUrl: String, isGuestPlaying: Boolean, isMusicPlaying: Boolean): String {
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("uiView", "true")
            .appendQueryParameter("appVersion", "4.1.10")
            .appendQueryParameter("platform", "android_webview")
            .appendQueryParameter("locationId", "1001")
            .appendQueryParameter("launchLocationId", "1001")
            .appendQueryParameter("gameModeId", "REAL_PLAY")
            .appendQueryParameter("nativeApp", "true")
            .appendQueryParameter("account", if (isGuestPlaying) "guest" else "default")
            .appendQueryParameter("music", if (isMusicPlaying) "on" else "off")
            .build()
            .toString()
    }

    fun openEmail(context: Context, email: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // Wrapped in a chooser so the user picks the app each time; only the recipient is set,
        // with no subject or body.
        ContextCompat.startActivity(context, Intent.createChooser(intent, "Send email..."), null)
    }

    fun openEmail(context: Context) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(context, intent, null)
    }

    fun openPhone(context: Context, phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no call permission.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Plain substring checks over the whole URL, query included; only depositMoney.do ignores
     * case, and the others must match case exactly.
     */
    fun isUrlTracked(url: String): Boolean {
        return (url.contains("promotions.shtml") || url.contains("responsible-gaming.shtml") || url.contains(
            "depositMoney.do",
            true
        ) || url.contains("accountWagers.do") || url.contains("account-history.shtml"))
    }

    fun shouldOpenInAppPurchasingFragment(url: String): Boolean {
        return url.contains("depositMoney.do", true)
    }

    fun isUrlPayPalDeposit(url: String): Boolean {
        return url.contains("sandbox.paypal", true)
    }

    fun launchCustomTab(
        context: Context,
        uri: String,
        callback: CustomTabsCallback = object : CustomTabsCallback() {}
    ) {
        // The URI opens as a Trusted Web Activity through TwaLauncher, and the default colour
        // scheme takes its toolbar colour from R.color.colorAccent.
        val builder = TrustedWebActivityIntentBuilder(Uri.parse(uri))
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.colorAccent,
                            null
                        )
                    )
                    .build()
            )
        val launcher = TwaLauncher(context)
        launcher.launch(builder, null, null)
    }

    /**
     * With currentAppVersion "4.1.10", "4.1.9" gives NOT_NEEDED because compareVersions returns 1,
     * "4.1.11" gives OPTIONAL because major and minor are not ahead, and "4.2.0" gives REQUIRED.
     * Every part goes through toInt, so a non-numeric part throws NumberFormatException. A fourth
     * part also throws, because limit = 3 leaves it joined to the third.
     */
    fun compareAppVersion(appVersion: String, currentAppVersion: String): VersionUpdate {
        val appVersionSplit = appVersion.split(".", limit = 3)
        val currentAppVersionSplit = currentAppVersion.split(".", limit = 3)
        val maximumVersionLength = max(appVersionSplit.size, currentAppVersionSplit.size)
        if (compareVersions(
                currentVersionSplit = currentAppVersionSplit,
                newVersionSplit = appVersionSplit,
                lengthToBeComparedTo = maximumVersionLength
            ) != -1
        ) {
            return VersionUpdate.NOT_NEEDED
        }

        // A newer major or minor version makes the update mandatory
        return if (appVersionSplit[0].toInt() <= currentAppVersionSplit[0].toInt() &&
            appVersionSplit.getOrElse(1) { "0" }.toInt() <= currentAppVersionSplit.getOrElse(1) { "0" }.toInt()
        ) {
            VersionUpdate.OPTIONAL
        } else {
            VersionUpdate.REQUIRED
        }
    }

    // Returns -1 if the current version is older, 1 if newer, 0 if equal
    private fun compareVersions(
        currentVersionSplit: List<String>,
        newVersionSplit: List<String>,
        lengthToBeComparedTo: Int
    ): Int {
        var result = 0
        // Parts are compared as numbers and the first difference decides, so "4.1.10" is newer
        // than "4.1.9". A missing part counts as 0.
        for (i in 0 until lengthToBeComparedTo) {
            val currentVersionSubVersion = currentVersionSplit.getOrElse(i) { "0" }.toInt()
            val newVersionSubVersion = newVersionSplit.getOrElse(i) { "0" }.toInt()

            if (currentVersionSubVersion < newVersionSubVersion) {
                result = -1
                break
            } else if (currentVersionSubVersion > newVersionSubVersion) {
                result = 1
                break
            }
        }
        return result
    }

    fun startDownloadedApk(context: Context, filePath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    context,
                    "com.privalix.cordish.real.pa.provider",
                    File(filePath)
                ),
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(File(filePath)),
                "application/vnd.android.package-archive"
            )
        }
        // Assigning flags replaces any earlier ones; NEW_TASK allows a non-Activity context, and
        // the read grant lets the installer open the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    fun isLinkFromDomain(newUrl: String, baseUrl: String): Boolean {
        val host = Uri.parse(newUrl).host ?: return false
        val domain = getDomainName(baseUrl)
        return host.equals(domain, true) || host.endsWith(".$domain", true)
    }

    fun getDomainName(url: String): String {
        val domain = URI(url).host
        return if (domain.startsWith("www.")) domain.substring(4) else domain
    }

    val deviceType: String
        get() = if (BaseApp.instance.resources.getBoolean(R.bool.isTablet)) DEVICE_TYPE_TABLET else DEVICE_TYPE_PHONE

    fun appendUrlQuery(url: String, query: String): String {
        // Splits on every "=", so "a=b" appends a with value b, "a=b=c" drops "c", and a query
        // with no "=" throws IndexOutOfBoundsException.
        val splitQuery = query.split("=")

        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(splitQuery[0], splitQuery[1])
            .build()
            .toString()
    }

    /**
     * Fixed string; the version name also appears as a literal in buildUri and buildUriForSim, so
     * a version change means editing all three.
     */
    fun getAppVersion() = "4.1.10 2000029"

    /**
     * Emits a Pair each time either source changes, holding the new value and the other source's
     * latest value, which is null until that source has one. As a MediatorLiveData, it listens to
     * its sources only while it has active observers.
     */
    class TupleLiveData<A, B>(first: LiveData<A>, second: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {
        init {
            addSource(first) { value = Pair(it, second.value) }
            addSource(second) { value = Pair(first.value, it) }
        }
    }

    const val CURRENT_STATE = "CURRENT_STATE"
    const val KEY_DEEP_LINK_URL = "KEY_DEEP_LINK_URL"
    const val KEY_SUSPENDED_ACCOUNT = "KEY_SUSPENDED_ACCOUNT"
    const val RELAUNCH_LOGIN = "RELAUNCH_LOGIN"

}

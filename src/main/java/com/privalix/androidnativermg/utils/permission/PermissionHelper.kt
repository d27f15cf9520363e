/*
 * Central permission logic for location and camera: it builds the permission lists for the running
 * Android version, tracks a shared list of required permissions, launches system requests through
 * result launchers held in the object, and turns the outcomes into Result values for the UI. A
 * fragment first registers launchers with requestPermissions or requestBackgroundPermissions.
 * Later, handlePermissions or handleBackgroundLocationRationale fires them. The callbacks then
 * route refused permissions to the handlePermissions* functions, which pick a dialog or the next
 * step. requiredPermissions is global mutable state that several functions fill, snapshot and
 * clear.
 */
package com.privalix.androidnativermg.utils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.utils.buildversion.BuildVersionProvider
import com.privalix.androidnativermg.utils.buildversion.BuildVersionProviderObj

object PermissionHelper {

    /**
     * Version checks go through this field so they can be swapped with setBuildVersionProvider;
     * the functions at 244 and 255 query BuildVersionProviderObj directly instead.
     */
    private var buildVersionProvider: BuildVersionProvider = BuildVersionProviderObj

    fun setBuildVersionProvider(provider: BuildVersionProvider) {
        buildVersionProvider = provider
    }

    val foregroundLocationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Null below Android 10; callers pass it to vararg String? functions or use ?.let so the null
     * case drops out.
     */
    val backgroundLocationPermission
        get() = if (buildVersionProvider.isAndroid10AndAbove()) Manifest.permission.ACCESS_BACKGROUND_LOCATION else null

    val cameraPermission
        get() = if (buildVersionProvider.isMarshmallowAndAbove()) Manifest.permission.CAMERA else null

    /**
     * Background location joins the foreground pair only on Android 10 itself. On Android 11 and
     * above it is asked for separately through requestLocationBackgroundPermission. Example:
     * Android 10 gives FINE, COARSE, BACKGROUND; Android 9 or 12 gives FINE, COARSE.
     */
    fun getLocationPermissions(withBackgroundLocation: Boolean = true) = backgroundLocationPermission?.let {
        if (withBackgroundLocation and (buildVersionProvider.isAndroid11AndAbove()).not()) {
            foregroundLocationPermissions + it
        } else {
            foregroundLocationPermissions
        }
    } ?: foregroundLocationPermissions

    /**
     * Both launchers are lateinit: the launch calls at 236 and 241 throw if requestPermissions or
     * requestBackgroundPermissions has not registered them first.
     */
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var backgroundPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Map keys used by the result callbacks to split refused permissions by their rationale
     * answer.
     */
    const val EXPLAINED = "EXPLAINED"

    const val DENIED = "DENIED"

    var requiredPermissions: Array<String> = emptyArray()

    fun addRequiredPermissions(vararg permissions: String?) {
        // Nulls are dropped so the nullable version-dependent permissions can be passed directly;
        // distinct keeps the first occurrence, so adding FINE twice leaves one entry.
        requiredPermissions = (requiredPermissions + permissions.filterNotNull()).distinct().toTypedArray()
    }

    fun removeRequiredPermissions(vararg permissions: String?) {
        // List subtraction removes every occurrence of each given permission.
        requiredPermissions = (requiredPermissions.toList() - permissions.filterNotNull()).toTypedArray()
    }

    fun clearRequiredPermissions() {
        requiredPermissions = emptyArray()
    }

    /**
     * Returns an empty array when no permissions are required.
     */
    fun getDeniedPermissions(context: Context) =
        requiredPermissions.filter {
            !hasPermissions(context, it)
        }.toTypedArray()

    /**
     * With no permissions given, all() returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String) = permissions.all { permission ->
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A caller-supplied intent keeps its extras and flags, but its action and data are always
     * overwritten to open this app's details screen.
     */
    fun launchPermissionSettings(context: Context, intent: Intent? = null) =
        ContextCompat.startActivity(
            context,
            (intent ?: Intent()).apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            },
            null
        )

    /**
     * Returns true only when every permission in the group needs a rationale, matching the set
     * that getLocationPermissions would request on that version.
     */
    private fun Activity.shouldShowRationaleForLocation(): Boolean {
        return if (buildVersionProvider.isMarshmallowAndAbove()) {
            // Background location is asked for with the foreground pair on Android 10 only.
            if (buildVersionProvider.isAndroid10AndAbove() && !buildVersionProvider.isAndroid11AndAbove()) {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        } else false
    }

    private fun Activity.shouldShowRationaleForCamera(): Boolean {
        return if (buildVersionProvider.isMarshmallowAndAbove()) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
        } else false
    }

    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean {
        // Any foreground or Android 10 location permission is answered for the whole location
        // group rather than on its own; below Android 6 every branch yields false.
        return if (permission in getLocationPermissions()) {
            activity.shouldShowRationaleForLocation()
        } else if (permission == cameraPermission) {
            activity.shouldShowRationaleForCamera()
        } else if (buildVersionProvider.isMarshmallowAndAbove()) {
            activity.shouldShowRequestPermissionRationale(permission)
        } else false
    }

    fun hasForegroundLocationPermissions(context: Context) =
        hasPermissions(context, *foregroundLocationPermissions)

    fun hasBackgroundLocationPermission(context: Context) =
        hasPermissions(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    fun hasAllLocationPermissions(context: Context) =
        backgroundLocationPermission?.let { hasPermissions(context, *foregroundLocationPermissions, it) }
            ?: hasForegroundLocationPermissions(context)

    fun Fragment.requestMultiplePermissions(
        activity: Activity,
        onAllGranted: () -> Unit = {},
        onDenied: (List<String>) -> Unit = {},
        onExplained: (List<String>) -> Unit = {}
    ): ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        result
            .filter { !it.value }
            .map { it.key }.let { permissionsList ->
                if (permissionsList.isNotEmpty()) {
                    // Permissions whose rationale check returns true are sent to onDenied, and
                    // those returning false are sent to onExplained. Either group may be absent,
                    // so only the callbacks with entries run.
                    permissionsList.groupBy {
                        if (shouldShowRequestPermissionRationale(activity, it)) {
                            DENIED
                        } else {
                            EXPLAINED
                        }
                    }.let { permissionsDeniedOrExplainedMap ->
                        val permissionsDenied = permissionsDeniedOrExplainedMap[DENIED]
                        val permissionsExplained = permissionsDeniedOrExplainedMap[EXPLAINED]
                        permissionsDenied?.let { onDenied(it) }
                        permissionsExplained?.let { onExplained(it) }
                    }
                } else {
                    // Runs only when every requested permission was granted, including when the
                    // result map is empty.
                    onAllGranted()
                }
            }
    }

    fun Fragment.requestPermissions(
        activity: Activity,
        onAllGranted: () -> Unit = {},
        onDenied: (List<String>) -> Unit = {},
        onExplained: (List<String>) -> Unit = {}
    ) {
        // Same handling as requestMultiplePermissions, but the launcher is stored in the shared
        // field for handlePermissions. AndroidX only accepts registration while the fragment is
        // being created, so this must be called early in its lifecycle.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            result
                .filter { !it.value }
                .map { it.key }.let { permissionsList ->
                    if (permissionsList.isNotEmpty()) {
                        permissionsList.groupBy {
                            if (shouldShowRequestPermissionRationale(activity, it)) {
                                DENIED
                            } else {
                                EXPLAINED
                            }
                        }.let { permissionsDeniedOrExplainedMap ->
                            val permissionsDenied = permissionsDeniedOrExplainedMap[DENIED]
                            val permissionsExplained = permissionsDeniedOrExplainedMap[EXPLAINED]
                            permissionsDenied?.let { onDenied(it) }
                            permissionsExplained?.let { onExplained(it) }
                        }
                    } else {
                        onAllGranted()
                    }
                }
        }
    }

    fun Fragment.requestBackgroundPermissions(
        activity: Activity,
        onAllGranted: () -> Unit = {},
        onExplained: (List<String>) -> Unit = {}
    ) {
        // Only refusals with a false rationale answer reach a callback; refusals that still
        // warrant a rationale are dropped silently.
        backgroundPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            result
                .filter { !it.value }
                .map { it.key }.let { permissionsList ->
                    if (permissionsList.isNotEmpty()) {
                        permissionsList.groupBy {
                            if (shouldShowRequestPermissionRationale(activity, it)) {
                                DENIED
                            } else {
                                EXPLAINED
                            }
                        }.let { permissionsDeniedOrExplainedMap ->
                            val permissionsExplained = permissionsDeniedOrExplainedMap[EXPLAINED]
                            permissionsExplained?.let { onExplained(it) }
                        }
                    } else {
                        onAllGranted()
                    }
                }
        }
    }

    /* ----------------------- Permission Use Cases ------------------- */

    sealed class Result {
        /**
         * Outcomes the handlers return for the UI to act on; the String payloads are the message
         * built by getMissingPermissionsAsString.
         */
        object InitLocationCheck : Result()

        object ShowLocationRequiredDialog : Result()

        data class ShowPermissionDeniedDialog(val missingPermissions: String) : Result()

        data class ShowPermissionNeededDialog(val missingPermissions: String) : Result()
        data class ShowBackgroundRationaleDialog(val permissionsList: List<String>) : Result()
    }

    /**
     * Rechecks the full location set, so below Android 10 only the foreground pair decides.
     */
    fun handlePermissionGranted(context: Context) =
        if (hasAllLocationPermissions(context)) {
            Result.InitLocationCheck
        } else {
            Result.ShowLocationRequiredDialog
        }

    fun handlePermissions() {
        // Location permissions are merged with whatever was already added, such as camera, so one
        // system dialog covers them all.
        getLocationPermissions().let { permissions ->
            addRequiredPermissions(*permissions)
        }
        permissionsLauncher.launch(requiredPermissions)
        // Safe to clear right after launching because clearRequiredPermissions assigns a new array
        // instead of mutating the one passed to launch.
        clearRequiredPermissions()
    }

    fun handleBackgroundLocationRationale(permissionsList: List<String>) {
        // Expects the list carried by ShowBackgroundRationaleDialog and needs
        // backgroundPermissionLauncher to be registered.
        backgroundPermissionLauncher.launch(permissionsList.toTypedArray())
    }

    /**
     * Fine location plus Android 11 or above leads to the separate background request; otherwise
     * location setup starts directly.
     */
    fun handlePermissionsAccepted(context: Context) =
        if (hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            backgroundLocationPermission.let {
                it != null && BuildVersionProviderObj.isAndroid11AndAbove()
            }
        ) {
            requestLocationBackgroundPermission()
        } else {
            Result.InitLocationCheck
        }

    /**
     * Even after a denial, a granted fine location on Android 11 or above moves on to the
     * background step instead of the denied dialog.
     */
    fun handlePermissionsDenied(context: Context, deniedPermissions: List<String>) = when {
        hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            (BuildVersionProviderObj.isAndroid11AndAbove() && backgroundLocationPermission.let { it != null }) -> {
            requestLocationBackgroundPermission()
        }
        else -> {
            Result.ShowPermissionDeniedDialog(getMissingPermissionsAsString(context, deniedPermissions))
        }
    }

    /**
     * Used when the refusals are grouped as EXPLAINED; the message lists the affected features.
     */
    fun handlePermissionsExplained(context: Context, deniedPermissions: List<String>): Result {
        val missingPermissionsMessage = getMissingPermissionsAsString(context, deniedPermissions)
        return Result.ShowPermissionNeededDialog(missingPermissionsMessage)
    }

    private fun requestLocationBackgroundPermission(): Result {
        // Anything left in requiredPermissions is included too; the snapshot is taken before
        // clearing, so the Result keeps the list.
        addRequiredPermissions(backgroundLocationPermission)
        return Result.ShowBackgroundRationaleDialog(requiredPermissions.toList()).also { clearRequiredPermissions() }
    }

    fun getMissingPermissionsAsString(context: Context, permissions: List<String>): String {
        var message = ""
        // Location is named once no matter how many location permissions are missing, and
        // background location is matched even on Android 11 and above, where
        // getLocationPermissions leaves it out.
        permissions.any { it in getLocationPermissions() || it == backgroundLocationPermission }.let { isLocationMissingAnyPermissions ->
            if (isLocationMissingAnyPermissions) {
                message += context.getString(R.string.perm_location) + "\n"
            }
        }
        // Camera can only be named on Android 6 and above, because cameraPermission is null below
        // that.
        cameraPermission?.let {
            if (it in permissions) {
                message += context.getString(R.string.perm_camera) + "\n"
            }
        }
        // Trim removes the final newline. For CAMERA and FINE the result is the location text, a
        // newline, then the camera text. A list with neither gives an empty string.
        return message.trim()
    }
}

/*
 * Coordinates location-permission requests for a fragment and routes each outcome, as classified
 * by PermissionHelper, either to a PermissionListener or to the app's settings screen.
 * requestPermissions sets up a foreground request and a background request, and each callback
 * turns its result into a PermissionHelper.Result that picks the next step.
 * showPermissionNeededDialog is mutable shared state. On Android R and above, showing the
 * background rationale clears it, so the next needed-permission outcome opens settings instead of
 * notifying the listener, and opening settings sets it back. Koin provides one shared instance, so
 * that flag carries over between callers.
 */
package com.privalix.androidnativermg.utils.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privalix.androidnativermg.ui.dialog.locationrequired.ILocationRequiredListener
import com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogFragment
import org.koin.dsl.module

class LocationPermissionWrapper {
    /**
     * True sends the next needed-permission outcome to listener.onShowPermissionNeeded; false
     * opens permission settings instead. It is cleared only by showBackgroundRationaleDialog on R+
     * and restored only after settings are launched.
     */
    var showPermissionNeededDialog = true

    fun requestPermissions(fragment: Fragment, listener: PermissionListener) {
        // A fragment with no activity requests nothing and the listener gets no callback at all.
        fragment.activity?.let { fragmentActivity ->
            with(PermissionHelper) { fragment.requestPermissions(
                activity = fragmentActivity,
                onAllGranted = {
                    val context = fragmentActivity.baseContext
                    when (val permissionHandlerResult = PermissionHelper.handlePermissionsAccepted(context)) {
                        is PermissionHelper.Result.InitLocationCheck -> {
                            listener.onPermissionGranted()
                        }
                        is PermissionHelper.Result.ShowBackgroundRationaleDialog -> {
                            showBackgroundRationaleDialog(fragment, permissionHandlerResult.permissionsList, listener)
                        }
                        else -> Unit
                    }
                },
                onDenied = {
                    when (val permissionHandlerResult = PermissionHelper.handlePermissionsDenied(fragmentActivity, it)) {
                        is PermissionHelper.Result.ShowBackgroundRationaleDialog -> {
                            showBackgroundRationaleDialog(fragment, permissionHandlerResult.permissionsList, listener)
                        }
                        is PermissionHelper.Result.ShowPermissionDeniedDialog -> {
                            showPermissionNeeded(fragment, permissionHandlerResult.missingPermissions, listener)
                        }
                        else -> Unit
                    }
                },
                onExplained = {
                    when (val permissionHandlerResult = PermissionHelper.handlePermissionsExplained(fragmentActivity, it)) {
                        is PermissionHelper.Result.ShowPermissionNeededDialog -> {
                            showPermissionNeeded(fragment, permissionHandlerResult.missingPermissions, listener)
                        }
                        else -> Unit
                    }
                }
            ) }

            // Set up right after the foreground request in the same call. Its onAllGranted also
            // calls listener.onPermissionGranted, so the listener may be notified from either
            // request.
            with(PermissionHelper) { fragment.requestBackgroundPermissions(
                activity = fragmentActivity,
                onAllGranted = {
                    listener.onPermissionGranted()
                },
                onExplained = {
                    when (val permissionHandlerResult = PermissionHelper.handlePermissionsExplained(fragmentActivity, it)) {
                        is PermissionHelper.Result.ShowPermissionNeededDialog -> {
                            showPermissionNeeded(fragment, permissionHandlerResult.missingPermissions, listener)
                        }
                        else -> Unit
                    }
                }
            ) }
        }
    }

    /**
     * Reads the current state without requesting anything. With a null context nothing happens.
     */
    fun checkPermissionsStatus(fragment: Fragment, listener: PermissionListener) {
        fragment.context?.let { context ->
            when (val permissionHandlerResult = PermissionHelper.handlePermissionGranted(context)) {
                is PermissionHelper.Result.InitLocationCheck -> {
                    listener.onPermissionGranted()
                }
                is PermissionHelper.Result.ShowLocationRequiredDialog -> {
                    // The dialog's continue action calls PermissionHelper.handlePermissions with
                    // no arguments, and nothing here notifies the listener afterwards.
                    LocationRequiredDialogFragment(object : ILocationRequiredListener {
                        override fun onContinueClicked() {
                            PermissionHelper.handlePermissions()
                        }
                    }).show(
                        fragment.parentFragmentManager, null
                    )
                }
                else -> Unit
            }
        }
    }
    
    /**
     * From Q (API 29) on, background location is also required. For example, with fine and coarse
     * granted but background denied, the result is false on API 30 and true on API 28.
     */
    fun areLocationPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun showBackgroundRationaleDialog(
        fragment: Fragment,
        permissionList: List<String>,
        listener: PermissionListener,
    ) {
        // The listener shows the rationale first, and the flag is then cleared only on R (API 30)
        // and above. On Q and below the flag is untouched, so later outcomes still reach the
        // listener.
        listener.showBackgroundRationaleDialog(fragment, permissionList, listener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showPermissionNeededDialog = false
        }
    }

    private fun showPermissionNeeded(
        fragment: Fragment,
        missingPermissions: String,
        listener: PermissionListener
    ) {
        if (showPermissionNeededDialog) {
            listener.onShowPermissionNeeded(fragment, missingPermissions)
        } else {
            // With a null context, settings are not launched and the flag stays false, so the next
            // call tries settings again.
            fragment.context?.let { context ->
                PermissionHelper.launchPermissionSettings(context)
                showPermissionNeededDialog = true
            }
        }
    }
}

val permissionModule = module {
    // single keeps one instance per Koin container, so every injection point shares the same
    // showPermissionNeededDialog value.
    single { LocationPermissionWrapper() }
}

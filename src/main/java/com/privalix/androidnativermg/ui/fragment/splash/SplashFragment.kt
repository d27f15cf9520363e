/*
 * Drives a splash screen that asks for runtime permissions as soon as its view exists and then
 * hands off to navigation. The launcher is registered in onCreate. onViewCreated then subscribes
 * to navigation events and launches the request. If the result counts as granted,
 * onPermissionGranted runs, and its view model publishes a navigation event that comes back
 * through navigate. Otherwise the refused permissions are split into two groups, and by default
 * both end in a dialog that leads to system settings. Subclasses supply the two destination
 * screens and may override each hook.
 */
package com.privalix.androidnativermg.ui.fragment.splash

import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding

import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.permission.PermissionHelper

abstract class SplashFragment<B : ViewDataBinding, VM : SplashVM> : BaseFragment<B, VM>() {
    
    /**
     * Assigned in onCreate; launching before that throws because the lateinit is still unset.
     */
    protected lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializePermissionsLauncher()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToEvents()
        requestPermission()
    }
    
    open fun navigate(navigation: NavigationEvent) =
        withValidView {
            when (navigation.navigation) {
                Navigation.ENVIRONMENT_DIALOG -> navigateToEnvironments()
                Navigation.BASE_URL -> navigateToBaseUrl()
                Navigation.DOWNLOAD_NEW_APP -> onDownloadNewAppEvent(navigation.data)
                else -> {}
            }
        }
    
    protected open fun onDownloadNewAppEvent(data: String?) {
        baseActivity.downloadNewAppVersion()
    }
    
    abstract fun navigateToBaseUrl()

    abstract fun navigateToEnvironments()
    
    protected open fun subscribeToEvents() {
        subscribe(NavigationEvent::class) { navigate(it) }
    }
    
    protected open fun initializePermissionsLauncher() {
        val requesterContext = requireActivity()
        // Any refused entry makes the list non-empty; only when every value is true, or the map is
        // empty, does the elvis branch call onPermissionGranted.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            result.filterValues { !it }.keys
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.let { permissions ->
                    permissions.groupBy {
                        // A permission for which a rationale should be shown goes under DENIED and
                        // then to onPermissionsDenied. One without goes under EXPLAINED and then
                        // to onPermissionsExplained. DENIED is handled first when both groups
                        // exist.
                        if (PermissionHelper.shouldShowRequestPermissionRationale(requesterContext, it)) {
                            "DENIED"
                        } else {
                            "EXPLAINED"
                        }
                    }.also { denied ->
                        denied["DENIED"]?.let { onPermissionsDenied(it) }
                        denied["EXPLAINED"]?.let { onPermissionsExplained(it) }
                    }
                }
                ?: onPermissionGranted()
        }
    }
    
    protected open fun requestPermission() {
        // Must run first so that PermissionHelper.requiredPermissions holds the location
        // permissions when the next line reads it.
        setRequiredPermissions()
        launchPermissions(PermissionHelper.requiredPermissions)
    }
    
    protected open fun setRequiredPermissions() {
        val permissions = PermissionHelper.getLocationPermissions(true)
        PermissionHelper.addRequiredPermissions(*permissions)
    }
    
    private fun launchPermissions(permissions: Array<String>) {
        // With an empty list nothing is launched, so no result callback runs.
        if (permissions.isNotEmpty())
            permissionsLauncher.launch(permissions)
    }
    
    protected open fun onPermissionGranted() {
        viewModel.showNextScreen()
    }
    
    protected open fun onPermissionsExplained(deniedPermissions: List<String>) {
        onPermissionsDenied(deniedPermissions)
    }
    
    protected open fun onPermissionsDenied(deniedPermissions: List<String>) {
        showErrorDialog(
            title = getString(R.string.perm_needed_title),
            message = getString(R.string.perm_needed_content, PermissionHelper.getMissingPermissionsAsString(requireContext(), deniedPermissions)),
            okClickListener = { dialog, _ ->
                dialog.dismiss()
                PermissionHelper.launchPermissionSettings(requireContext())
            }
        )
    }
    
    protected open fun onPermissionsAlreadyGranted(action: () -> Unit) {
        action()
    }
}

/*
 * Runs the splash screen: it gets location permission, asks the view model to check location, and
 * sends NavigationEvents to the web navigator or the environment dialog. onViewCreated subscribes
 * to navigation and permission-request events, checks permission status and then requests
 * permissions, with all results going to one listener. Declining in a permission dialog finishes
 * the activity. Choosing settings sets locationPermissionRequested, and on return onStart either
 * finishes the activity, if permission is still missing, or calls checkLocation.
 */
package com.privalix.cordish.real.pa.ui.fragment.splash

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privalix.androidnativermg.databinding.FragmentSplashBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.permission.RequestPermissionEvent
import com.privalix.androidnativermg.extensions.navigateSafe
import com.privalix.androidnativermg.extensions.showConfirmDialog
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.permission.LocationPermissionWrapper
import com.privalix.androidnativermg.utils.permission.PermissionHelper
import com.privalix.androidnativermg.utils.permission.PermissionListener
import com.privalix.cordish.real.pa.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CordishSplashFragment : BaseFragment<FragmentSplashBinding, CordishSplashVM>() {

    override val viewModel: CordishSplashVM by viewModel()
    private val locationPermissionWrapper: LocationPermissionWrapper by inject()
    /**
     * Set only by the open-settings buttons in the two dialogs; onStart reads it to know that the
     * user is coming back from system settings.
     */
    private var locationPermissionRequested = false

    override val layoutId: Int = R.layout.fragment_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navigate drops events that arrive once the fragment has no view.
        subscribe(NavigationEvent::class) { navigation -> navigate(navigation) }
        // Each RequestPermissionEvent runs the status check again with the same listener.
        subscribe(RequestPermissionEvent::class) {
            locationPermissionWrapper.checkPermissionsStatus(this@CordishSplashFragment, listener)
        }

        if (activity != null) {
            locationPermissionWrapper.checkPermissionsStatus(this, listener)
        }

        // Runs whether or not an activity is attached; its results also go to the listener.
        locationPermissionWrapper.requestPermissions(this, listener)
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            // Until a settings trip has set the flag, onStart does nothing here, and the first
            // start is left to the listener callbacks.
            if (locationPermissionRequested) {
                if (!locationPermissionWrapper.areLocationPermissionGranted(it)) {
                    activity?.finish()
                } else {
                    viewModel.checkLocation()
                }
            }
        }
    }

    fun navigate(navigation: NavigationEvent) {
        // Without a view there is nothing to navigate from, so the event is ignored.
        view ?: return
        // Only ENVIRONMENT_DIALOG and BASE_URL lead anywhere; every other value does nothing.
        when (navigation.navigation) {
            Navigation.ENVIRONMENT_DIALOG -> navigateToEnvironments()
            Navigation.BASE_URL -> this.navigateToBaseUrl()
            else -> Unit
        }
    }

    private fun navigateToBaseUrl() {
        val deepLink = viewModel.deepLink
        // A null or empty deep link uses the action's default arguments; otherwise UNKNOWN_URL is
        // sent with the deep link as redirectUrl.
        if (deepLink.isNullOrEmpty()) {
            navigateSafe(R.id.splashFragment, CordishSplashFragmentDirections.actionSplashFragmentToWebNavigatorFragment())
        } else {
            navigateSafe(R.id.splashFragment, CordishSplashFragmentDirections.actionSplashFragmentToWebNavigatorFragment(navigation = Navigation.UNKNOWN_URL, redirectUrl = deepLink), null)
        }
    }

    private fun navigateToEnvironments() {
        navigateSafe(R.id.splashFragment, R.id.action_splashFragment_to_environmentDialogFragment)
    }

    /**
     * Shared by the first status check, the permission request and every RequestPermissionEvent; a
     * grant leads straight to checkLocation.
     */
    private val listener = object : PermissionListener {
        override fun onPermissionGranted() {
            viewModel.checkLocation()
        }

        override fun onShowPermissionNeeded(
            fragment: Fragment,
            missingPermissions: String
        ) {
            val title = getString(R.string.perm_needed_title)
            // The names of the missing permissions are put into the message resource.
            val message =
                getString(R.string.perm_needed_content, missingPermissions)
            showConfirmDialog(
                title = title,
                message = message,
                btnTxtPositive = getString(R.string.location_open_settings),
                listenerPositive = DialogInterface.OnClickListener { _, _ ->
                    locationPermissionRequested = true
                    // The flag is set before opening settings so that onStart checks the
                    // permission again when the user comes back.
                    PermissionHelper.launchPermissionSettings(requireContext())
                },
                btnTxtNegative = getString(R.string.close),
                listenerNegative = DialogInterface.OnClickListener { _, _ -> activity?.finish() }
            )
        }

        override fun showBackgroundRationaleDialog(
            fragment: Fragment,
            permissionList: List<String>,
            listener: PermissionListener
        ) {
            // The title and message come from the fragment that is passed in, while the button
            // labels come from this fragment.
            val title = fragment.getString(R.string.perm_needed_title)
            val message = fragment.getString(R.string.permission_background_location_rationale_description)
            showConfirmDialog(
                title = title,
                message = message,
                btnTxtPositive = getString(R.string.location_open_settings),
                listenerPositive = DialogInterface.OnClickListener { _, _ ->
                    locationPermissionRequested = true
                    // As in the other dialog, setting the flag first lets onStart act on return;
                    // the permission list is then handed to PermissionHelper.
                    PermissionHelper.handleBackgroundLocationRationale(permissionList)
                },
                btnTxtNegative = getString(R.string.close),
                listenerNegative = DialogInterface.OnClickListener { _, _ -> activity?.finish() }
            )
        }
    }
}

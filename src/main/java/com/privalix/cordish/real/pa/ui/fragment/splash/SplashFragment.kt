/*
 * Splash screen for this flavour, extending the shared splash fragment and using a Koin-provided
 * SplashVM as its view model. Every navigation event passes through handleNavigationEvent. A
 * DOWNLOAD_NEW_APP event with a non-empty extra is handled here: it calls T0 with that extra as
 * message, a positive listener that calls the base activity's downloadNewApp, and cancelable set
 * to false, then returns Unit. Any other event goes to the parent.
 */
package com.privalix.cordish.real.pa.ui.fragment.splash

import android.content.DialogInterface
import androidx.activity.T0
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.fragment.splash.SplashFragment as AppSplashFragment
import com.privalix.androidnativermg.ui.fragment.splash.SplashVM
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : AppSplashFragment() {

    /**
     * Koin's viewModel delegate resolves this lazily on first access.
     */
    private val viewModel: SplashVM by viewModel()

    override fun getViewModel(): BaseViewModel? = viewModel

    override fun handleNavigationEvent(event: NavigationEvent): Unit? {
        when (event.navigation) {
            Navigation.DOWNLOAD_NEW_APP -> {
                event.extra?.let {
                    if (it.isNotEmpty()) {
                        T0(
                            message = it,
                            positiveListener = DialogInterface.OnClickListener { _, _ -> getBaseActivity().downloadNewApp() },
                            cancelable = false
                        )
                        return Unit
                    }
                }
                // Reached when the extra is null or empty, so the parent handles the event as
                // usual.
                return super.handleNavigationEvent(event)
            }
            else -> return super.handleNavigationEvent(event)
        }
    }

    // Nothing to release for this screen
    override fun releaseResources() {}

    override fun onDestroyView() {
        releaseResources()
        super.onDestroyView()
    }
}

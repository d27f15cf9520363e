/*
 * Binds the responsible-gaming web screen to a view model supplied by Koin and turns that screen's
 * navigation events into Navigation-component calls.
 */
package com.privalix.androidnativermg.ui.fragment.webview.reponsiblegaming

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebFragment
import com.privalix.androidnativermg.ui.fragment.webview.createaccount.CreateAccountFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that shows the responsible-gaming page; only UNKNOWN_URL is routed here, everything else goes
 * to the base fragment.
 */
class ResponsibleGamblingFragment : BaseWebFragment() {

    private val viewModel: ResponsibleGamingViewModel by viewModel()

    override fun getViewModel(): ResponsibleGamingViewModel {
        return viewModel
    }

    override fun navigate(navigation: Navigation, arguments: String?) {
        // popUpTo splashFragment with inclusive false removes every destination above the splash
        // screen but keeps the splash screen itself, so the new screen sits directly on top of it.
        val options = NavOptions.Builder()
            .setPopUpTo(
                R.id.splashFragment,
                false
            )
            .build()
        when (navigation) {

            // The UNKNOWN_URL kind and the raw URL string go to the web navigator screen as action
            // arguments.
            Navigation.UNKNOWN_URL -> findNavController().navigate(
                CreateAccountFragmentDirections.actionCreateAccountFragmentToWebNavigatorFragment(
                    Navigation.UNKNOWN_URL, arguments
                ),
                options
            )

            else -> super.navigate(navigation, arguments)
        }
    }
}

/*
 * Binds the shared environment switcher to this app's view model and navigation graph, and sends
 * the user to the web navigator once an environment is chosen.
 */
package com.privalix.cordish.real.pa.ui.fragment.environment

import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.extensions.isCurrentDestination
import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentFragment
import com.privalix.cordish.real.pa.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * [EnvironmentFragment]
 * A simple [Fragment] subclass that shows Environment switcher dialog
 */


class EnvironmentFragment : BaseEnvironmentFragment() {

    /**
     * Supplied by Koin and scoped to this fragment.
     */
    override val viewModel: EnvironmentVM by viewModel()
    override fun navigateToWebView(navigationEvent: NavigationEvent) {
        // The action starts at the dialog destination, so this check skips events that arrive
        // after the user has left it.
        if (isCurrentDestination(R.id.environmentDialogFragment)) {
            // SET_NAVIGATOR replaces the BASE_URL default, and redirectUrl keeps its default.
            navigate(
                EnvironmentFragmentDirections.actionEnvironmentDialogFragmentToWebNavigatorFragment(
                    navigation = Navigation.SET_NAVIGATOR
                )
            )
        }
    }


}

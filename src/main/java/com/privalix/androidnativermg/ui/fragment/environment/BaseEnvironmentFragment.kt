/*
 * Runs the environment picker screen: it reuses the environment layout, writes every value of the
 * games test switch through to stored data, and passes the view model's navigation events to the
 * subclass, which decides how to open the web view.
 */
package com.privalix.androidnativermg.ui.fragment.environment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentEnvironmentBinding
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.fragment.BaseFragment

/**
 * Base Fragment class for Environment Page
 *
 */
abstract class BaseEnvironmentFragment : BaseFragment<FragmentEnvironmentBinding, BaseEnvironmentVM>() {

    override val layoutId: Int = R.layout.fragment_environment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers its current value when the view starts, so the stored flag is written
        // once on each view creation even if the switch is never touched.
        viewModel.isGamesTest.observe(viewLifecycleOwner, Observer { viewModel.storeIsGamesTestChecked(it) })

        subscribe(NavigationEvent::class, Observer {
            navigateToWebView(it)
        })
    }

    /**
     * Called for each navigation event published while the view exists.
     */
    abstract fun navigateToWebView(navigationEvent: NavigationEvent)
}

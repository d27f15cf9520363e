/*
 * Binds the shared web navigator fragment to its view model, which Koin creates lazily on first
 * access and scopes to this fragment.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NonGeoComplyWebNavigatorFragment : BaseWebNavigatorFragment<NonGeoComplyWebNavigatorVM>() {

    override val viewModel: NonGeoComplyWebNavigatorVM by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Abstract web navigator fragment whose SimWebNavigatorVM is obtained lazily through Koin's
 * viewModel delegate.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator.sim

import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.BaseWebNavigatorFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SimWebNavigatorFragment : BaseWebNavigatorFragment<SimWebNavigatorVM>() {

    override val viewModel by viewModel<SimWebNavigatorVM>()
}

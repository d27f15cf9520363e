/*
 * Base for screens built on the fragment_web layout that turns events published by the view model
 * into screen navigation, error display or WebView actions. The subscriptions are made in
 * onViewCreated because the handlers touch the binding. Subclasses widen navigate, webViewNavigate
 * or showError, and values not matched here are ignored.
 */
package com.privalix.androidnativermg.ui.fragment.webview.base

import android.os.Bundle
import android.view.View

import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentWebBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.event.WebViewNavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.extensions.navigateUp
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.Utils

abstract class BaseWebFragment<VM : BaseWebVM> : BaseFragment<FragmentWebBinding, VM>() {
    
    override val layoutId = R.layout.fragment_web
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe(NavigationEvent::class) {
            // Closes the soft keyboard so it does not stay open over the next destination.
            binding.root.hideKeyboard()
            navigate(it.navigation, it.data)
        }
        subscribe(ErrorEvent::class) { showError(it.title, it.message) }
        subscribe(WebViewNavigationEvent::class) { webViewNavigate(it.webViewNavigation) }
    }
    
    /**
     * By default errors are dropped; a subclass must override this to show them.
     */
    open fun showError(title: String?, message: String) = Unit
    
    open fun navigate(navigation: Navigation, data: String?) {
        when (navigation) {
            Navigation.BACK -> navigateUp()
            // Nothing happens when the fragment has no activity or the event carries no address.
            Navigation.OPEN_EMAIL -> activity?.let { data?.let { email -> Utils.openEmail(it, email) } }
            Navigation.OPEN_PHONE -> activity?.let { data?.let { phone -> Utils.openPhone(it, phone) } }
            else -> Unit
        }
    }
    
    open fun webViewNavigate(webViewNavigation: WebViewNavigation) {
        when (webViewNavigation) {
            WebViewNavigation.BACK -> binding.webView.goBack()
            WebViewNavigation.RELOAD -> binding.webView.reload()
            // Reloading the base address goes through the view model rather than the WebView
            // itself.
            WebViewNavigation.BASE_URL -> viewModel.setUrl(Navigation.BASE_URL, null, true)
            else -> Unit
        }
    }
}

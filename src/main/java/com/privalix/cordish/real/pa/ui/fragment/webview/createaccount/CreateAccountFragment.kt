/*
 * Hosts the sign-up web page in a fragment, using the shared web layout and a CreateAccountVM
 * supplied by Koin. Once the view exists, it subscribes to two event types. App-level navigation
 * events go to navigate, and web-view events go to webViewNavigate, which either acts on the bound
 * WebView or asks the view model to load its base URL again. When the host activity is a
 * CordishActivity, that activity's file handler is set on the binding; otherwise it stays unset.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.createaccount

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.databinding.FragmentWebBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.event.WebViewNavigationEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.extensions.navigateUp
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.Utils
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountFragment : BaseFragment<FragmentWebBinding, CreateAccountVM>() {

    override val layoutId: Int = R.layout.fragment_web

    override val viewModel: CreateAccountVM by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe(NavigationEvent::class, Observer {
            // The keyboard is closed before any navigation so that it does not stay open over the
            // next screen or app.
            binding.root.hideKeyboard()
            navigate(it.navigation, it.data)
        })
        subscribe(WebViewNavigationEvent::class, Observer {
            webViewNavigate(it.webViewNavigation)
        })
        (activity as? CordishActivity)?.let { binding.webFileHandler = it.webFileHandler }
    }

    private fun navigate(navigation: Navigation, data: String?) {
        when (navigation) {
            Navigation.BACK -> navigateUp()
            // Email and phone need both a host activity and a value in data, and the event is
            // dropped if either is null.
            Navigation.OPEN_EMAIL -> activity?.let { data?.let { e -> Utils.openEmail(it, e) } }
            Navigation.OPEN_PHONE -> activity?.let { data?.let { p -> Utils.openPhone(it, p) } }
            else -> Unit
        }
    }

    private fun webViewNavigate(webViewNavigation: WebViewNavigation) {
        when (webViewNavigation) {
            // Reload and back act on the WebView directly. A base-URL request goes through the
            // view model, passing true as the third argument.
            WebViewNavigation.RELOAD -> binding.webView.reload()
            WebViewNavigation.BACK -> binding.webView.goBack()
            WebViewNavigation.BASE_URL -> viewModel.setUrl(Navigation.BASE_URL, null, true)
            else -> Unit
        }
    }
}

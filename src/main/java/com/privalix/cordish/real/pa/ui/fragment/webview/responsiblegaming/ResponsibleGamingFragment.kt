/*
 * Hosts the responsible-gaming web page in a fragment and turns events from its view model into
 * app or WebView navigation. When the view is created it subscribes to NavigationEvent and
 * WebViewNavigationEvent. App navigation events hide the keyboard and then open the web navigator
 * screen, a custom tab, up-navigation, or email and phone actions depending on their kind. WebView
 * events go back, reload, or reset the view model to the base URL. When the host is a
 * CordishActivity, the fragment also passes that activity's file handler to the binding.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.responsiblegaming

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import com.privalix.androidnativermg.databinding.FragmentWebBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.event.WebViewNavigationEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.extensions.navigateUp
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.Error
import com.privalix.androidnativermg.view.loading.OnErrorAction
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResponsibleGamingFragment :
    BaseFragment<FragmentWebBinding, ResponsibleGamingVM>() {

    override val layoutId: Int = R.layout.fragment_web

    override val viewModel: ResponsibleGamingVM by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe(NavigationEvent::class) {
            // The keyboard is hidden for every navigation event, including kinds that navigate
            // then ignores.
            binding.root.hideKeyboard()
            navigate(it.navigation, it.data)
        }
        subscribe(WebViewNavigationEvent::class) {
            webViewNavigate(it.webViewNavigation)
        }

        (activity as? CordishActivity)?.let {
            // Because of the safe cast, webFileHandler stays unset when any other activity hosts
            // this fragment.
            binding.webFileHandler = it.webFileHandler
        }
    }

    private fun navigate(navigation: Navigation, data: String?) {
        when (navigation) {
            // POP_BACKSTACK takes the unknown-URL path, so it also opens the web navigator screen
            // as UNKNOWN_URL with whatever data the event carried.
            Navigation.UNKNOWN_URL, Navigation.POP_BACKSTACK -> handleUnknownUrl(data)
            Navigation.CUSTOM_TAB -> handleCustomTab(data)
            Navigation.BACK -> navigateUp()
            // Email and phone actions do nothing when the fragment has no activity or the event
            // carries no data.
            Navigation.OPEN_EMAIL -> activity?.let {
                data?.let { data -> Utils.openEmail(it, data) }
            }
            Navigation.OPEN_PHONE -> activity?.let {
                data?.let { phoneNumber -> Utils.openPhone(it, phoneNumber) }
            }

            else -> null
        }
    }

    private fun webViewNavigate(it: WebViewNavigation) {
        when (it) {
            WebViewNavigation.BACK -> binding.webView.goBack()
            WebViewNavigation.RELOAD -> binding.webView.reload()
            // The reset to the base URL goes through the view model's setUrl with clearHistory
            // set, not through the WebView directly.
            WebViewNavigation.BASE_URL -> viewModel.setUrl(
                Navigation.BASE_URL,
                clearHistory = true,
            )
            else -> null
        }
    }

    /**
     * Opens the web navigator screen with the URL as redirectUrl and pops the back stack down to
     * splashFragment, keeping splashFragment itself because inclusive is false.
     */
    private fun handleUnknownUrl(data: String?) {
        navigate(
            ResponsibleGamingFragmentDirections.actionResponsibleGamingFragmentToWebNavigatorFragment(
                navigation = Navigation.UNKNOWN_URL,
                redirectUrl = data,
            ),
            NavOptions
                .Builder()
                .setPopUpTo(R.id.splashFragment, false)
                .build(),
        )
    }

    /**
     * A null URL is ignored. Without a context no custom tab can launch, so an unreachable-page
     * error with a back label and a Home action is posted to the view model's loading state
     * instead.
     */
    private fun handleCustomTab(data: String?) {
        data?.let {
            if (context != null) {
                Utils.launchCustomTab(requireContext(), data)
            } else {
                viewModel.loadingState.value = Error(
                    throwable = CustomThrowable(
                        R.string.error_webview_unreachable_page,
                        R.string.back,
                    ),
                    errorAction = OnErrorAction.Home,
                )
            }
        }
    }
}

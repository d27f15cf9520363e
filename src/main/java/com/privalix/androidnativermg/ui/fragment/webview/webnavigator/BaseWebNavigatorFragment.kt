/*
 * Base fragment for web navigator screens: it turns navigation events into actions such as login,
 * loading the base URL, opening a custom tab, showing the reality check dialog or opening a deep
 * link, and it decides what a back press does. The back press decision depends on the view model's
 * loading state, the load progress, the web view's current URL and history, whether a game is
 * being played, whether the user is logged in, and the optional targetDestination. Subclasses
 * supply navigateToLogin and initViewModel, and initViewModel is called in onCreate. When the user
 * confirms a dialog, the fragment calls back into the view model or into navigation.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import android.content.DialogInterface
import android.os.Bundle
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.extensions.isCurrentDestination
import com.privalix.androidnativermg.extensions.showConfirmDialog
import com.privalix.androidnativermg.ui.dialog.realitycheck.IRealityCheck
import com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckAppDialogFragment
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebFragment
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.game.BaseGameLauncherVM
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.Error
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.androidnativermg.view.loading.OnErrorAction

/**
 * Base of a WebNavigator Fragment
 *
 * This class is the type of Fragment that is used to navigate the user between pages
 */
abstract class BaseWebNavigatorFragment<VM : BaseWebVM> : BaseWebFragment<VM>() {
    /**
     * Stays uninitialized until setUrl is called, so onBackPressed checks isInitialized before
     * reading it; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var targetDestination: Navigation

    /**
     * For WebNavigator, the back press callback is enabled
     */
    override val isBackPressedCallbackEnabled: Boolean = true

    // region -------------------------------------- Life Cycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields like
        // targetDestination survive a rotation.
        retainInstance = true
        // The subclass hook runs after super.onCreate, so the base fragment is already set up when
        // it runs.
        initViewModel()
    }

    /**
     * Handles navigation events while this fragment is the current destination;
     * destinations not handled here are passed to super
     */
    @Suppress("DEPRECATION")
    override fun navigate(navigation: Navigation, data: String?) {
        // Events that arrive while another destination is current are dropped completely; even the
        // else branch and super.navigate are skipped.
        if (isCurrentDestination(R.id.webNavigatorFragment)) {
            when (navigation) {
                Navigation.LOGIN -> { navigateToLogin() }
                Navigation.BASE_URL -> { webViewNavigate(WebViewNavigation.BASE_URL) }
                Navigation.CUSTOM_TAB -> {
                    // A null data value makes CUSTOM_TAB do nothing.
                    data?.let {
                        // A null context means the fragment is detached; instead of letting
                        // requireContext throw, an Error state is posted, which onBackPressed
                        // later handles by showing the back to lobby dialog.
                        if (context != null) {
                            Utils.launchCustomTab(requireContext(), it)
                        } else {
                            viewModel.loadingState.value = Error(
                                CustomThrowable(
                                    R.string.error_webview_unreachable_page,
                                    R.string.back
                                ),
                                OnErrorAction.Home
                            )
                        }
                    }
                }
                Navigation.REALITY_CHECK -> { showRealityCheck() }
                Navigation.DEEP_LINK -> { openDeepLink(data) }
                else -> { super.navigate(navigation, data) }
            }
        }
    }
    //endregion

    // region -------------------------------------- Navigation Methods
    /**
     * Navigates the user to the login screen
     */
    abstract fun navigateToLogin()
    // endregion

    // region -------------------------------------- Reality Check
    /**
     * Opens a deep link in the web view
     */
    protected open fun openDeepLink(data: String?) {
        // This calls the view model's setUrl with the destination and data, not the fragment's
        // single-argument setUrl below.
        viewModel.setUrl(Navigation.DEEP_LINK, data)
    }

    /**
     * Deals with reality check
     */
    protected open fun showRealityCheck() {
        // Logout and history first clear isUserCurrentlyPlaying when the view model is a
        // BaseGameLauncherVM, so a later back press is not caught by the leave game branch.
        RealityCheckAppDialogFragment(
            object : IRealityCheck {
                override fun onLogoutClicked() {
                    (viewModel as? BaseGameLauncherVM)?.let {
                        if (it.isUserCurrentlyPlaying?.value == true) {
                            it.isUserCurrentlyPlaying?.value = false
                        }
                    }
                    logout()
                }
                override fun onHistoryClicked() {
                    (viewModel as? BaseGameLauncherVM)?.let {
                        if (it.isUserCurrentlyPlaying?.value == true) {
                            it.isUserCurrentlyPlaying?.value = false
                        }
                    }
                    // History loads the history destination and then calls startRealityCheck
                    // again, just as continue does.
                    viewModel.setUrl(Navigation.HISTORY)
                    viewModel.startRealityCheck()
                }
                override fun onContinueClicked() {
                    viewModel.startRealityCheck()
                }
            }
        ).show(parentFragmentManager, null)
    }

    /**
     * Saves the destination for onBackPressed, which only acts on UNKNOWN_URL.
     */
    protected fun setUrl(destination: Navigation) {
        targetDestination = destination
    }
    //endregion

    // region -------------------------------------- Back Press Method
    override fun onBackPressed() {
        when (viewModel.loadingState.value) {
            Normal -> {
                // Any progress other than 100, for example 60 while a page is still loading,
                // closes the activity instead of going back.
                if (viewModel.webViewLoadingProgress.value != 100) {
                    // Close Window
                    closeLobbyScreen()
                } else {
                    if (binding.webView.url == null) {
                        // Close Window
                        closeLobbyScreen()
                    } else if ((viewModel as? BaseGameLauncherVM)?.let {
                            // For a view model that is not a game launcher, the safe cast gives
                            // null, and null == true is false, so only an active game shows the
                            // leave dialog.
                            it.isUserCurrentlyPlaying?.value == true
                        } == true) {
                        // Show leave game dialog
                        showLeaveGameDialog()
                    } else if (binding.webView.url?.let { Utils.isUrlTracked(it) } == true) {
                        // When Utils.isUrlTracked accepts the current URL, the back press returns
                        // to the base URL instead of stepping back through history.
                        webViewNavigate(WebViewNavigation.BASE_URL)
                    } else {
                        if (::targetDestination.isInitialized) {
                            // Example: targetDestination is UNKNOWN_URL, there is no back history,
                            // and originalUrl differs from Utils.buildUri(baseUrl); the web view
                            // then goes to the base URL and returns early, skipping the logout and
                            // close fallbacks.
                            if (targetDestination == Navigation.UNKNOWN_URL &&
                                !binding.webView.canGoBack() &&
                                binding.webView.originalUrl != Utils.buildUri(viewModel.baseUrl)
                            ) {
                                // The webview is in an state we cannot navigate back and we are not in lobby page
                                webViewNavigate(WebViewNavigation.BASE_URL)

                                return
                            }
                        }

                        // Web View is accepting navigation
                        if (binding.webView.canGoBack()) {
                            // A logged-out user with history is sent to the base URL instead of
                            // the previous page.
                            if (viewModel.isLoggedIn) {
                                webViewNavigate(WebViewNavigation.BACK)
                            } else {
                                webViewNavigate(WebViewNavigation.BASE_URL)
                            }
                        } else {
                            // Show logout option
                            if (viewModel.isLoggedIn) {
                                showLogoutDialog()
                            } else {
                                // Close Window
                                closeLobbyScreen()
                            }
                        }
                    }
                }
            }
            is Error -> {
                // Error states ask for confirmation before returning to the base URL; any state
                // that is neither Normal nor Error ignores the press.
                showBackToLobbyDialog()
            }
            else -> { /* Do nothing */ }
        }
    }
    // endregion

    // region -------------------------------------- Dialogs

    /**
     * Closes the lobby screen
     */
    protected open fun closeLobbyScreen() {
        // Finishes the whole hosting activity, not only this fragment.
        requireActivity().finish()
    }

    /**
     * Dialog when the user tries to leave a game
     */
    protected open fun showLeaveGameDialog() {
        // The positive button calls onReloadClicked with OnErrorAction.Home; unlike
        // showBackToLobbyDialog, no negative listener is passed.
        showConfirmDialog(
            getString(R.string.web_navigator_game_leave_title),
            getString(R.string.web_navigator_game_leave_msg),
            listenerPositive = DialogInterface.OnClickListener { _, _ ->
               viewModel.onReloadClicked(OnErrorAction.Home)
            }
        )
    }

    /**
     * Dialog when the user tries to logout
     */
    protected open fun showLogoutDialog() {
        showConfirmDialog(
            getString(R.string.web_navigator_logout_title),
            getString(R.string.web_navigator_logout_msg),
            listenerPositive = DialogInterface.OnClickListener { _, _ ->
                logout()
            }
        )
    }

    /**
     * Dialog when the user tries to return to base url from webview
     */
    protected fun showBackToLobbyDialog() {
        // The negative listener is empty, so declining leaves the current error state as it is.
        showConfirmDialog(
            getString(R.string.web_navigator_back_title),
            getString(R.string.web_navigator_back_msg),
            listenerPositive = DialogInterface.OnClickListener { _, _ ->
                webViewNavigate(WebViewNavigation.BASE_URL)
            },
            listenerNegative = DialogInterface.OnClickListener { _, _ -> }
        )
    }
    // endregion

    // region -------------------------------------- Action Methods
    protected open fun logout() {
        // Open so subclasses can add work around the view model's logout; both the reality check
        // dialog and the logout dialog go through here.
        viewModel.logout()
    }
    // endregion

    // region -------------------------------------- Other Methods
    abstract fun initViewModel()
    // endregion
}

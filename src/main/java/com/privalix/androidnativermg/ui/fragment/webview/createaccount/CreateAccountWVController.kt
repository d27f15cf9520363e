/*
 * Replaces link handling for the sign-up page: a link equal to the base url goes back, any other
 * link is passed to the view model as unknown, and none is loaded in place.
 */
package com.privalix.androidnativermg.ui.fragment.webview.createaccount

import android.content.Context
import android.webkit.WebView
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebController

class CreateAccountWVController(
    viewModel: CreateAccountVM,
    context: Context
) : BaseWebController(viewModel, context) {

  val createAccountViewModel = viewModel

  override fun handleUrl(view: WebView, url: String): Boolean {
    //Special case for threatMetrix blocker
    if (url.contains("ThreatMetrix")) {
      return true
    }

    if (url == createAccountViewModel.getBaseUrl()) {
      createAccountViewModel.navigate(Navigation.BACK)
    } else {
      createAccountViewModel.handleNavigation(Navigation.UNKNOWN_URL, url)
    }

    return true
  }
}

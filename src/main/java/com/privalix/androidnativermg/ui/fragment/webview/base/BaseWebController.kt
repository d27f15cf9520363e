/*
 * Turns WebView client callbacks into the view model's loading states and routes each link the
 * page opens, either to another app or screen or back into the WebView through a url variant. A
 * main-frame failure posts an Error state and sets pendingError, which the page callbacks then
 * read. While that flag is set, onPageStarted stops the load instead of posting Loading, and
 * onPageFinished clears the flag instead of posting Normal. Subclasses supply the view model and
 * may replace handleUrl.
 */
package com.privalix.androidnativermg.ui.fragment.webview.base

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.BaseGameLauncherVM
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.NonGeoComplyWebNavigatorVM
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.sim.SimWebNavigatorViewModel
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.Error
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.androidnativermg.view.loading.OnErrorAction
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR

abstract class BaseWebController(
    val viewModel: BaseWebVM,
    val context: Context
) : WebViewClient() {

  //Set when an error is shown: the next page start is stopped
  //and the next page finish is skipped
  private var pendingError = false

  @TargetApi(Build.VERSION_CODES.M)
  override fun onReceivedError(
      view: WebView,
      request: WebResourceRequest,
      error: WebResourceError) {
    // Subresource failures are ignored, so only the main page can change the state.
    if (request.isForMainFrame) showError(error.errorCode)
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  override fun onReceivedError(
      view: WebView,
      errorCode: Int,
      description: String,
      failingUrl: String) {
    showError(errorCode)
  }

  override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
    // A null response maps to 0, which no branch in showError matches, so no error is shown.
    if (request?.isForMainFrame == true) showError(errorResponse?.statusCode ?: 0)
  }

  /**
   * Posts nothing when the view model is a launcher with a launch pending, or for any code other
   * than a timeout, a failed host lookup or HTTP 500. For example, ERROR_TIMEOUT gives the
   * timed-out text with a retry button and Reload. HTTP 500 gives the server-error text with a
   * back button and Home.
   */
  fun showError(errorCode: Int) {
    if (viewModel is BaseGameLauncherVM && viewModel.launchPending) return
    val errorResource = when(errorCode) {
      ERROR_TIMEOUT -> R.string.error_timed_out
      ERROR_HOST_LOOKUP -> R.string.error_no_internet
      HTTP_INTERNAL_ERROR -> R.string.error_webview_500
      else -> return
    }
    val buttonTextRes = if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
      R.string.loading_view_error_state_btn_retry_txt
    } else {
      R.string.back
    }
    val errorAction = if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
      OnErrorAction.Reload
    } else {
      OnErrorAction.Home
    }
    pendingError = true
    viewModel.loadingState.postValue(
        Error(CustomThrowable(errorResource, buttonTextRes),
            onErrorAction = errorAction))
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    return handleUrl(view, url)
  }

  override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
    val url = request.url.toString()
    return handleUrl(webView, url)
  }

  /**
   * Returns true on every path, so the WebView never loads a link on its own. The checks run in
   * order and the first match wins, and an unmatched link is reloaded here through a url variant.
   */
  open fun handleUrl(view: WebView, url: String) : Boolean {
    if (url.contains("mailto:")) {
      val intent = Intent(Intent.ACTION_SEND).apply {
        type = "plain/text"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(url))
      }
      ContextCompat.startActivity(context, Intent.createChooser(intent, "Send email..."), null)
      return true
    }

    if (url.contains("tel:")) {
      val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse(url)
      }
      ContextCompat.startActivity(context, intent, null)
      return true
    }

    if (url.contains("login.shtml")) {
      if(url.contains("launchId=")){
        // Everything after the marker becomes a path segment. For example, a link ending in
        // launchId=abc gives the base url followed by abc/playGame.do?launch=real.
        val launchId = url.substringAfter("launchId=")
        viewModel.urlState.url = "${viewModel.getBaseUrl()}$launchId/playGame.do?launch=real"
      } else {
        // Without a launch id, the current page url is stored instead of the login link.
        viewModel.urlState.url = view.url
      }
      viewModel.navigate(Navigation.LOGIN)
      return true
    }

    if (url.contains("gamblersanonymous.org") ||
        url.contains("nj.gov") ||
        url.contains("800gambler.org") ||
        url.contains("nyproblemgambling.org") ||
        url.contains("platform.example") ||
        url.contains("sportsbook.example") ||
        url.contains("gamblingcommission")
    ) {

      // Links to the listed hosts open through CUSTOM_TAB rather than inside this WebView.
      viewModel.handleNavigation(Navigation.CUSTOM_TAB, url)

      return true
    }

    if (url.contains("upgrade-account.shtml")) {
      viewModel.navigate(Navigation.GUEST_ACCOUNT_UPGRADE)
      return true
    }

    //The sim navigator picks its url variant, everything else loads variant B
    if (viewModel is SimWebNavigatorViewModel) {
      if (viewModel.navState.useVariantA) {
        view.loadUrl(Utils.urlVariantA(url))
      } else {
        view.loadUrl(Utils.urlVariantB(url))
      }
    } else {
      view.loadUrl(Utils.urlVariantB(url))
    }
    return true
  }

  override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
    // The flag is left set here, because only onPageFinished clears it.
    if (pendingError) {
      view?.stopLoading()
    } else {
      super.onPageStarted(view, url, favicon)
      //Only pages under the base url show the loading state
      if(url.contains(viewModel.getBaseUrl()))
        viewModel.loadingState.postValue(Loading)
    }
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    // History is cleared before the error check, so this also happens for a page that finishes
    // after an error.
    if(viewModel.clearHistoryPending){
      viewModel.clearHistoryPending = false
      view?.clearHistory()
    }

    // One finish consumes the flag; Normal and finishLoading run only when no error was shown.
    if (pendingError) {
      pendingError = false
    } else {
      super.onPageFinished(view, url)
      viewModel.loadingState.postValue(Normal)
      viewModel.finishLoading()
    }

    //Starts the daily login bonus in the page once
    if (viewModel is NonGeoComplyWebNavigatorVM && viewModel.navState.needsBonusInit) {
      // Missing login values appear as the literal null in the script, since Kotlin templates
      // render null that way.
      view?.evaluateJavascript("${"cordish".capitalize()}.dailyBonus.initDailyLoginBonus(${viewModel.navState.loginResponse?.sessionId}, ${
        viewModel.navState.loginResponse?.loginBonus?.currentDay}, ${
        viewModel.navState.loginResponse?.loginBonus?.history?.lastOrNull()?.day});", null)
      viewModel.navState.needsBonusInit = false
    }
  }
}

package com.privalix.androidnativermg.binding

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.ui.fragment.webview.base.WebController
import com.privalix.androidnativermg.ui.fragment.webview.base.WebVMContract
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.sim.SimWebNavigatorVM
import com.privalix.androidnativermg.utils.Utils

@BindingAdapter("viewModel")
fun WebView.setWebViewClient(viewModel: WebVMContract) {
    this.webViewClient = WebController(viewModel)

    /* Call all functions after to set webViewClient*/
    this.settings.javaScriptEnabled = true
    this.settings.useWideViewPort = true
    this.settings.domStorageEnabled = true
    this.settings.databaseEnabled = true
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // Third-party cookies are enabled only for this WebView.
    val cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptThirdPartyCookies(this, true)
}


/**
 * Both attributes are required; a layout with only "url" uses the single-argument overload below.
 */
@BindingAdapter(requireAll = true, value = ["url", "simViewModel"])
fun WebView.navigate(url: String?, vm: SimWebNavigatorVM) {
    // A null or empty url keeps the page already loaded.
    if (!url.isNullOrEmpty()) {
        // The guest-login and music flags are folded into the loaded URI.
        this.loadUrl(Utils.buildUriForSim(url, vm.isGuestLoggedIn(), vm.isMusicPlayed()))
    }
}
@BindingAdapter("url")
fun WebView.navigate(url: String?) {
    if (!url.isNullOrEmpty()) {
        this.loadUrl(Utils.buildUri(url))
    }
}

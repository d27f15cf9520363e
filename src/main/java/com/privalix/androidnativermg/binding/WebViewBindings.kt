/*
 * Adapters that set up a WebView around a view model. Binding viewModel installs a WebController
 * and turns on JavaScript, wide viewport, DOM storage, database storage, a hardware layer and
 * third-party cookies. Binding url loads the address that Utils.buildUri builds from it.
 */
package com.privalix.androidnativermg.binding

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.ui.fragment.webview.base.WebController
import com.privalix.androidnativermg.ui.fragment.webview.base.WebVMContract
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
    // Third-party cookie acceptance is set per WebView, so it covers only this instance.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
}


@BindingAdapter("url")
fun WebView.navigate(url: String?) {
    // A null or empty url is ignored, leaving the current page loaded.
    if (!url.isNullOrEmpty()) {
        this.loadUrl(Utils.buildUri(url))
    }
}

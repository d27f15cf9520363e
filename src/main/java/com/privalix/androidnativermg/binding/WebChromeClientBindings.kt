/*
 * Sets a WebView's chrome client to a new WebChromeClient built from the view model and an
 * optional file handler. The handler stays null when webFileHandler is not bound, and each rebind
 * replaces the previous client.
 */
package com.privalix.androidnativermg.binding

import android.webkit.WebView
import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.ui.fragment.webview.base.WebChromeClient
import com.privalix.androidnativermg.ui.fragment.webview.base.WebVMContract
import com.privalix.androidnativermg.utils.IWebFileHandler

@BindingAdapter(
    requireAll = false,
    value = ["webChromeClient", "webFileHandler"]
)
fun WebView.setWebChromeClient(
    viewModel: WebVMContract,
    webFileHandler: IWebFileHandler?
) {
    this.webChromeClient = WebChromeClient(viewModel, webFileHandler)
}

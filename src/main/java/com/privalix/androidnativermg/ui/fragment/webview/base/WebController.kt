/*
 * Forwards the WebView's page, URL-loading and error callbacks to a WebVMContract. For page start
 * and finish the contract reports whether it handled the call, and the WebViewClient default runs
 * only when it returns false. Each error callback first sends a report through WebViewThrowable.
 */
package com.privalix.androidnativermg.ui.fragment.webview.base

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.privalix.androidnativermg.model.webview.WebViewThrowable

class WebController(private val webVmContract: WebVMContract) : WebViewClient() {
    
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        if (!webVmContract.onPageStarted(view, url, favicon)) {
            super.onPageStarted(view, url, favicon)
        }
    }
    
    override fun onPageFinished(view: WebView?, url: String?) {
        if (!webVmContract.onPageFinished(view, url)) {
            super.onPageFinished(view, url)
        }
    }
    
    /**
     * The contract's keyword check runs first and short-circuits, so addRefererHeaderAndLoad is
     * tried only when it returns false. If both return false, the WebView loads the URL itself.
     * The String overload below repeats this for older API levels.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean =
        webVmContract.doesUrlContainKeyword(webView, webResourceRequest.url.toString()) || webVmContract.addRefererHeaderAndLoad(webView, webResourceRequest.url.toString())
    
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean =
        webVmContract.doesUrlContainKeyword(webView, url) || webVmContract.addRefererHeaderAndLoad(webView, url)
    
    // todo: This function is deprecated.
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // This overload gives no request object, so null fills the request slot of the report and
        // the failing URL is passed in the next slot.
        WebViewThrowable.sendWebViewErrorReport("${view.url}", null, failingUrl, description,errorCode.toString())
        webVmContract.showWebViewError(errorCode)
    }
    
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        WebViewThrowable.sendWebViewErrorReport("${view.url}", "${request.url}", null, "${error.description}", "${error.errorCode}")
        // Only a failed page is shown as an error; a failed image or script is not.
        if (request.isForMainFrame) webVmContract.showWebViewError(error.errorCode)
    }
    
    /**
     * Null arguments are templated into the report as the text "null", and a missing reason phrase
     * becomes N/A.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // HTTP errors also arrive for subresources, not only the main page; only the main page's
        // are shown.
        WebViewThrowable.sendWebViewErrorReport("${view?.url}", "${request?.url}", null, "${errorResponse?.reasonPhrase ?: "N/A"}", "${errorResponse?.statusCode}")
        // A missing response reaches showWebViewError as code 0, while a 404 on the main page
        // passes 404.
        if (request?.isForMainFrame == true) webVmContract.showWebViewError(errorResponse?.statusCode ?: 0)
    }
}

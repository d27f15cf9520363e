package com.privalix.androidnativermg.ui.fragment.webview.base

import android.graphics.Bitmap
import android.webkit.WebBackForwardList
import android.webkit.WebView

/**
 * Contract for WebVM
 *
 * This contract defines the methods that can be used to interact with a WebView
 */
interface WebVMContract {

    // region -------------------------------------- Web Methods
    /**
     * Called from WebViewClient's onPageStarted method
     */
    fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?): Boolean {
        return true
    }

    /**
     * Called from WebViewClient's onPageFinished method
     */
    fun onPageFinished(view: WebView?, url: String?): Boolean {
        return true
    }

    /**
     * Check if a specific keyword is contained within the new URL
     *
     * @param newUrl The new URL to check.
     * @return `true` if the keyword is found in the URL, `false` otherwise.
     */
    fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        return false
    }

    /**
     * Sets the web view loading progress
     */
    fun onProgressChanged(newProgress: Int) { }

    /**
     * Shows a web view error for the given status code
     */
    fun showWebViewError(statusCode: Int) { }

    /**
     * Gets the previous URL from the history
     */
    fun getPreviousUrl(webView: WebView): String {
        // copyBackForwardList returns a snapshot, so currentIndex and the item read from it stay
        // consistent even if the WebView navigates meanwhile.
        val backForwardList: WebBackForwardList = webView.copyBackForwardList()
        // Index 0 is the first page and -1 means no history. In both cases there is no previous
        // entry and an empty string is returned.
        return if (backForwardList.currentIndex > 0) {
            backForwardList.getItemAtIndex(backForwardList.currentIndex - 1).url
        } else {
            return ""
        }
    }

    /**
     * Adds a referer header to the current URL and loads it into the webview.
     */
    fun addRefererHeaderAndLoad(webView: WebView, url: String): Boolean {
        val additionalHttpHeaders = LinkedHashMap<String, String>().apply {
            // The header is added even when no previous URL exists, in which case its value is
            // empty.
            put("referer", getPreviousUrl(webView))
        }
        webView.loadUrl(url, additionalHttpHeaders)
        return true
    }
    // endregion
}

/*
 * Logs a WebView load error as one Timber error line.
 */
package com.privalix.androidnativermg.model.webview

import timber.log.Timber

/** Reports a WebView load error through Timber. */
object WebViewThrowable {

    /**
     * The request and failing URLs may be null; they then appear as "null" in the line.
     */
    fun sendWebViewErrorReport(
        pageUrl: String,
        requestUrl: String?,
        failingUrl: String?,
        description: String,
        errorCode: String
    ) {
        Timber.e("WebView error $errorCode: $description (page: $pageUrl, request: $requestUrl, failing: $failingUrl)")
    }
}

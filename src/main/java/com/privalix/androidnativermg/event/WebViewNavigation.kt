package com.privalix.androidnativermg.event

import com.privalix.modules.utils.event.base.LiveEvent

/**
 * What the web screen's WebView does: go back, reload, or load the base URL.
 */
enum class WebViewNavigation {
    BACK, RELOAD, BASE_URL
}

class WebViewNavigationEvent(val webViewNavigation: WebViewNavigation) : LiveEvent()

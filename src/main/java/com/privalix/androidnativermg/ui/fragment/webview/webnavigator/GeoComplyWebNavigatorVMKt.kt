package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

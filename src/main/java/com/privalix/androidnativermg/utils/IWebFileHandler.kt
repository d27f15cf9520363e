package com.privalix.androidnativermg.utils

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Lets a WebView's file chooser run through the activity: the intent to open and the callback that
 * receives the chosen files.
 */
interface IWebFileHandler {
    fun openIntent(intent: Intent)
    fun valueCallback(valueCallback: ValueCallback<Array<Uri>>?)
}

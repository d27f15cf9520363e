package com.privalix.androidnativermg.ui.fragment.webview.base

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView

import com.privalix.androidnativermg.utils.IWebFileHandler

class WebChromeClient(private val webVmContract: WebVMContract, private val uploadImgFileHandler: IWebFileHandler? = null) : android.webkit.WebChromeClient() {
    
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webVmContract.onProgressChanged(newProgress)
    }
    
    /**
     * Returning true tells the WebView this client owns filePathCallback, which is handed to the
     * handler before the chooser opens. Without a handler the WebView keeps it.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
        if (uploadImgFileHandler == null) return false
        uploadImgFileHandler.valueCallback(filePathCallback)
        val intent = fileChooserParams.createIntent()
        // Overrides whatever accept types the page requested, so the chooser is limited to images.
        intent.type = "image/*"
        uploadImgFileHandler.openIntent(intent)
        return true
    }
}

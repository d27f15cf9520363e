/*
 * Answers a WebView file-input request by keeping the page's callback in uploadCallback and
 * opening a system chooser for openable content. onShowFileChooser first completes any earlier
 * callback with null and stores the new one. It then wraps an ACTION_GET_CONTENT intent in a
 * chooser, adds an array of extra initial intents, and starts it from the WebView's Activity with
 * request code 0. Because it returns true, WebView leaves the request open, so the result for
 * request code 0 has to reach uploadCallback.
 */
package com.privalix.androidnativermg.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class GanChromeClient : WebChromeClient() {
    /**
     * Callback of the current file-input request. A new request replaces it only after completing
     * the old one with null.
     */
    var uploadCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Ensure we don't leak callback instances.
        uploadCallback?.onReceiveValue(null)

        uploadCallback = filePathCallback

        var takePictureIntent: Intent? = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera intent is kept in consideration only when some activity can handle
        // ACTION_IMAGE_CAPTURE.
        if (takePictureIntent?.resolveActivity(webView.context.packageManager) != null) {
            var photoFile: File? = null
            try {
                // Create an image file name
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val imageFileName = "JPEG_" + timeStamp + "_"

                val storageDir: File? =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            } catch (ex: IOException) {
                Log.e("Webview", "Image file creation failed", ex)
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
            } else {
                takePictureIntent = null
            }
        }

        var contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "*/*"

        // When there is no camera intent, an empty array is passed rather than null, and the
        // chooser shows only content pickers.
        val intentArray: Array<Intent> = if (takePictureIntent != null) {
            arrayOf(takePictureIntent)
        } else {
            arrayOf()
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        (webView.context as Activity).startActivityForResult(chooserIntent, 0)
        // Returning true tells WebView that this client owns the request and will invoke
        // filePathCallback.
        return true
    }
}

/*
 * Builds and shows an alert dialog from an Activity with a single positive button.
 */
package com.privalix.androidnativermg.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

fun Activity.showErrorDialog(
  title: String? = null,
  message: String,
  btnTxt: String? = null,
  isCancelable: Boolean = true,
  listener: DialogInterface.OnClickListener? = null,
) {
  AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(isCancelable).apply {
      // A given button text is used as the label; when it is null, the platform's OK string labels
      // the button instead.
      btnTxt?.let { buttonTxt ->
        this.setPositiveButton(buttonTxt, listener)
      } ?: apply {
        this.setPositiveButton(android.R.string.ok, listener)
      }
    }.show()
}

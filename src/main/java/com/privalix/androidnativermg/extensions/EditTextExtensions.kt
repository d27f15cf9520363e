/*
 * Registers a text watcher on the EditText that forwards every change to the callback as a string.
 */
package com.privalix.androidnativermg.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.onTextChanged(
  onChanged: (text: String) -> Unit,
) {
  this.addTextChangedListener(object : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      // A null text is passed on as an empty string.
      onChanged(text?.toString() ?: "")
    }

    override fun afterTextChanged(s: Editable?) {
      // Nothing
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      // Nothing
    }
  })
}

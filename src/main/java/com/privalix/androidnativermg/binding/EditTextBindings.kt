/*
 * Adapters that switch an EditText between masked and plain text, either on the field itself or
 * from an ImageView that names the field. A third adapter relays text changes to a String
 * callback.
 */
package com.privalix.androidnativermg.binding

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.extensions.onTextChanged

@BindingAdapter("isPasswordVisible")
fun EditText.setPasswordVisibility(isPasswordVisible: Boolean) {
    this.transformationMethod =
        if (isPasswordVisible) null else PasswordTransformationMethod()
    // Moves the caret to the end so it sits after the last character once masking changes.
    setSelection(text.length)
}

@BindingAdapter("passwordField", "isPasswordVisible",requireAll = true)
fun ImageView.setPasswordVisibility(editText: EditText, isPasswordVisible: Boolean) {
    if (isPasswordVisible) {
        editText.transformationMethod = null
    } else {
        editText.transformationMethod = PasswordTransformationMethod()
    }
    editText.setSelection(editText.text.length)
}

@BindingAdapter("onTextChanged")
fun EditText.addTextChangeListener(callback:(String)->Unit){
    onTextChanged { callback.invoke(it) }
}

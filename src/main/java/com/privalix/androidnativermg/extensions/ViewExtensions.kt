/*
 * View and Snackbar helpers that hide the soft keyboard and colour a Snackbar action's text from a
 * colour resource.
 */
package com.privalix.androidnativermg.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Does nothing if the service is not an InputMethodManager. Flag 0 hides the keyboard however it
 * was shown.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Sets the Snackbar's action with its text colour.
 */
fun Snackbar.action(
    actionTitle: String,
    @ColorRes buttonColor: Int,
    listener: (View) -> Unit
): Snackbar = setAction(actionTitle, listener)
    .setActionTextColor(ContextCompat.getColor(context, buttonColor))

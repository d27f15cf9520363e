/*
 * Data-binding adapter that sets a TextView's background to an error colour or a new-token colour
 * from a boolean binding value.
 */
package com.privalix.cordish.real.pa.ui.binding

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.privalix.cordish.real.pa.R

/**
 * True picks the error colour and false picks the new-token colour, so every binding overwrites
 * the background.
 */
@BindingAdapter("isAndErrorMessage")
fun setBackgroundImage(view: TextView, isAnErrorMessageBackground: Boolean) {
    if (isAnErrorMessageBackground) view.setBackgroundColor(
        ContextCompat.getColor(
            view.context,
            R.color.colorErrorBackground
        )
    ) else view.setBackgroundColor(
        ContextCompat.getColor(
            view.context,
            R.color.colorRequestedNewTokenBackground
        )
    )
}

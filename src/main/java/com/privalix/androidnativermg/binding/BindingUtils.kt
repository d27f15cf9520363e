/*
 * Data binding adapters that turn bound values into view state. A boolean picks VISIBLE or GONE.
 * Format string resources are filled with a price or text through String.format. A boolean chooses
 * between the hide-password and show-password labels. Another boolean sets both a button's
 * background color and its enabled flag.
 */
package com.privalix.androidnativermg.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.R

@BindingAdapter("visibility")
fun View.setVisibility(value: Boolean) {
    // False maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
    visibility = if (value) View.VISIBLE else View.GONE
}

@BindingAdapter(
    requireAll = true,
    value = ["product_price_format", "product_price"]
)
/**
 * Data binding picks this overload or the Int one by the type of the bound price. The format
 * resource needs a matching specifier: %.2f turns 3.5f into 3.50, while %d given a Float throws
 * IllegalFormatConversionException.
 */
fun TextView.setProductPrice(@StringRes priceFormat: Int, price: Float) {
    text = String.format(context.getString(priceFormat), price)
}

@BindingAdapter(
    requireAll = true,
    value = ["product_price_format", "product_price"]
)
/**
 * Used when the bound price is an Int, so the format resource should use an integer specifier such
 * as %d.
 */
fun TextView.setProductPrice(@StringRes priceFormat: Int, price: Int) {
    text = String.format(context.getString(priceFormat), price)
}

@BindingAdapter(value = ["password_visibility_text"])
fun TextView.setPasswordVisibilityText(isPasswordVisible: Boolean) {
    text = if (isPasswordVisible) {
        context.getString(R.string.login_screen_txt_hide_password)
    } else {
        context.getString(R.string.login_screen_txt_show_password)
    }
}

@BindingAdapter(
    requireAll = true,
    value = ["reality_check_text_format", "reality_check_text"]
)
fun TextView.setRealityCheckText(@StringRes textFormat: Int, text: String) {
    // The bound text fills the format resource's placeholder, for example a format of "Played: %s"
    // with "10 min" gives "Played: 10 min".
    this.text = String.format(context.getString(textFormat), text)
}

@BindingAdapter(
    value = ["is_enabled"]
)
fun Button.isEnabled(isEnabled: Boolean){
    if(isEnabled){
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorButtonEnabled, null))
    }else{
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorButtonDisabled, null))
    }
    setEnabled(isEnabled)
}

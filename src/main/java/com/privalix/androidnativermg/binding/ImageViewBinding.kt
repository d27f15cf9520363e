/*
 * Loads an image into an ImageView with Glide. A non-empty path matching the web URL pattern loads
 * as a URL, optionally center-cropped. Any other non-empty path loads as a local file. A null or
 * empty path shows the default drawable or clears the image.
 */
package com.privalix.androidnativermg.binding

import android.util.Patterns
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import java.io.File

@BindingAdapter(
    requireAll = false,
    value = ["path", "img_default_resource", "is_center_crop"]
)
fun ImageView.setPath(
    path: String?,
    @DrawableRes imgDefaultResource: Int?,
    isCenterCrop: Boolean = false
) {
    if (!path.isNullOrEmpty()) {
        if (Patterns.WEB_URL.matcher(path).matches()) {
            if (isCenterCrop) {
                Glide.with(context).load(path).centerCrop().into(this)
            } else {
                Glide.with(context).load(path).into(this)
            }
        } else {
            // Local files skip Glide's memory cache, and center crop applies only to the URL
            // branch.
            Glide.with(context)
                .load(File(path))
                .skipMemoryCache(true)
                .into(this)
        }
    } else {
        // When no default resource is bound, the drawable is set to null so no earlier image
        // remains.
        imgDefaultResource?.let {
            setImageDrawable(ContextCompat.getDrawable(context, it))
        } ?: setImageDrawable(null)
    }
}

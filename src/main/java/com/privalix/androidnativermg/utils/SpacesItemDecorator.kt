/*
 * RecyclerView decoration that sets zero left and right offsets for each item and leaves the top
 * and bottom offsets untouched.
 */
package com.privalix.androidnativermg.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.left = 0
        outRect.right = 0
    }
}

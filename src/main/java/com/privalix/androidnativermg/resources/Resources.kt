/*
 * Wraps a Context so that callers can look up strings, colours and integers by resource id without
 * taking a Context themselves.
 */
package com.privalix.androidnativermg.resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resource lookups for classes that hold no Context of their own.
 */
class StringResources(private val context: Context) {
    fun get(@StringRes id: Int): String = context.getString(id)
}

class ColorResources(private val context: Context) {
    /**
     * ContextCompat picks the call that fits the API level and applies the context's theme where
     * the platform supports it.
     */
    fun get(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}

class IntegerResources(private val context: Context) {
    /**
     * Throws Resources.NotFoundException for an id that is no integer resource.
     */
    fun get(@IntegerRes id: Int): Int = context.resources.getInteger(id)
}

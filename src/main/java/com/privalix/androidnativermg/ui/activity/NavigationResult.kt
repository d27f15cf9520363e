package com.privalix.androidnativermg.ui.activity

import android.os.Bundle

/**
 * A screen that takes the result a screen above it hands back when navigating back.
 */
interface NavigationResult {
    fun onNavigationResult(result: Bundle)
}

/*
 * Error states set this value, which LoadingView passes to the reload click callback; it defaults
 * to Home.
 */
package com.privalix.androidnativermg.view.loading

enum class OnErrorAction {
    Home, Back, Reload
}

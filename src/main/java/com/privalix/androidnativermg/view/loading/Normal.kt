/*
 * Singleton state in which LoadingView restores its XML children's remembered visibility.
 */
package com.privalix.androidnativermg.view.loading

object Normal: LoadingState()

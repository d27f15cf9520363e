/*
 * Exposes the main and IO dispatchers through open properties, so a subclass can substitute other
 * dispatchers.
 */
package com.privalix.androidnativermg.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutineDispatcherProvider {
    open val main: CoroutineDispatcher = Dispatchers.Main
    open val io: CoroutineDispatcher = Dispatchers.IO
}

/*
 * Offers the main and IO dispatchers as CoroutineContext values, resolved lazily on first read and
 * overridable by subclasses.
 */
package com.privalix.androidnativermg.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

open class CoroutinesContextProvider {
    open val main: CoroutineContext by lazy { Dispatchers.Main }
    open val io: CoroutineContext by lazy { Dispatchers.IO }
}

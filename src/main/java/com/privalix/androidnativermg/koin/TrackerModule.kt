/*
 * Koin factory that builds a new StateTracker on every injection, resolving its three arguments
 * from Koin.
 */
package com.privalix.androidnativermg.koin

import com.privalix.androidnativermg.utils.tracking.StateTracker
import org.koin.dsl.module

val trackerModule = module {
    factory {
        StateTracker(get(), get(), get())
    }
}

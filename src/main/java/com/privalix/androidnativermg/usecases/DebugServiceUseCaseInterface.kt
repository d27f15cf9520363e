package com.privalix.androidnativermg.usecases

import androidx.fragment.app.FragmentManager

/**
 * Shows the debug sheet when the debug service asks for it. The defaults do nothing, for builds
 * without the debug sheet on shake.
 */
interface DebugServiceUseCaseInterface {
    fun createConnection(supportFragmentManager: FragmentManager) {}
    fun bindService() {}
    fun unbindService() {}
}

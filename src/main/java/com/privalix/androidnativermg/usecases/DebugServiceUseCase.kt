/*
 * Binds to DebugService and, once connected, watches its accelerometer LiveData to show a debug
 * bottom sheet whenever it reports true. createConnection must run before bindService, since both
 * use the lateinit connection. unbindService tears down only when both the connection and the
 * service have been set.
 */
package com.privalix.androidnativermg.usecases

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.service.DebugService
import com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetFragment

class DebugServiceUseCase(private val context: Context) : DebugServiceUseCaseInterface {
    private lateinit var connection: ServiceConnection
    private lateinit var debugService: DebugService
    private lateinit var accelerometerObserver: Observer<Boolean>

    override fun createConnection(supportFragmentManager: FragmentManager) {
        connection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    showDebugDialog(
                        service = service,
                        supportFragmentManager = supportFragmentManager
                    )
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // A lost connection runs the same teardown as an explicit unbind.
                    unbindService()
                }
            }
    }

    override fun bindService() {
        context.bindService(
            Intent(context, DebugService::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun unbindService()  {
        if (this::connection.isInitialized && this::debugService.isInitialized) {
            debugService.stopSelf()
            debugService.observeAccelerometer().removeObserver(accelerometerObserver)
            context.unbindService(connection)
        }
    }

    private fun showDebugDialog(service: IBinder, supportFragmentManager: FragmentManager) {
        // Throws ClassCastException if the binder is not DebugService's LocalBinder.
        debugService = (service as DebugService.LocalBinder).getService()
        accelerometerObserver = Observer {
            // The tag lookup keeps repeated true readings from stacking several sheets.
            if (it && supportFragmentManager.findFragmentByTag(DEBUG_BOTTOMSHEET_FRAGMENT_TAG) == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(
                        DebugBottomSheetFragment(),
                        DEBUG_BOTTOMSHEET_FRAGMENT_TAG
                    )
                    .commit()
            }
        }
        // observeForever ignores lifecycles, so this observer stays attached until unbindService
        // removes it.
        debugService.observeAccelerometer().observeForever(accelerometerObserver)
    }

    companion object {
        /**
         * Fragment tag used both to add the sheet and to check whether one is already showing.
         */
        private const val DEBUG_BOTTOMSHEET_FRAGMENT_TAG = "DebugBottomSheet"
    }
}

/*
 * A bound service that listens to the accelerometer from onCreate until onDestroy and turns each
 * reading into a smoothed shake score. onSensorChanged posts true to a LiveData while that score
 * is above the threshold and false otherwise. Callers reach the LiveData through the LocalBinder
 * that onBind returns.
 */
package com.privalix.androidnativermg.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.sqrt

// Watches the accelerometer and reports device shakes used to open the debug window
class DebugService : Service(), SensorEventListener {

    companion object {
        /**
         * Compared with the smoothed score built in onSensorChanged; only a score strictly above
         * 11 posts true.
         */
        const val ACCELEROMETER_THRESHOLD = 11
    }

    private val binder = LocalBinder()
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    private val openDebugWindow = MutableLiveData(false)
    override fun onBind(intent: Intent): IBinder = binder
    override fun onCreate() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Registration lasts until onDestroy unregisters this listener; SENSOR_DELAY_UI sets how
        // often readings arrive.
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Running shake score; each reading keeps 90% of the old score and adds the latest change in
     * magnitude.
     */
    private var accel = 0f
    private var accelCurrent = 0f
    private var accelLast = 0f

    override fun onSensorChanged(event: SensorEvent) {
        // Detect device shaking
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Both magnitudes start at 0, so the first reading of a resting device (about 9.8) gives a
        // delta of 9.8, which is still below the threshold.
        accelLast = accelCurrent
        accelCurrent = sqrt(x * x + y * y + z * z)
        val delta: Float = accelCurrent - accelLast
        // Example: a score of 5 with a delta of 6.5 gives 11, which is not above 11; a still
        // device gives deltas near 0, so the score decays toward 0.
        accel = accel * 0.9f + delta
        if (accel > ACCELEROMETER_THRESHOLD) {
            // postValue works from any thread and is called for every reading, so the value drops
            // back to false as soon as the score falls.
            openDebugWindow.postValue(true)
        } else {
            openDebugWindow.postValue(false)
        }
    }

    /**
     * Exposes the posted values as read-only LiveData.
     */
    fun observeAccelerometer(): LiveData<Boolean> = openDebugWindow


    // LocalBinder : to let the Activity to access Debug Service's methods
    inner class LocalBinder : Binder() {
        fun getService(): DebugService = this@DebugService
    }
}

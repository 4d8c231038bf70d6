/*
 * Turns gravity or accelerometer readings into a shared RxJava Flowable that emits only readings
 * tilted past a threshold on x or y. getStream records a context. The first subscription then runs
 * subscribe, which stores the emitter and registers this listener with the sensor manager.
 * publish().refCount() lets subscribers share that one registration. When the last subscriber
 * cancels, unregisterSensor clears the context, the manager and currentStream, so the next
 * getSensorStream call builds a new instance.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlin.math.abs

class SensorStream private constructor() : SensorEventListener {

    companion object TiltGate {
        /**
         * These are shared by every instance. The latest reading is copied here, and threshold
         * becomes 0.25 when a gravity sensor is registered or 1.0 when registration falls back to
         * the accelerometer.
         */
        private val values = FloatArray(3)
        private var threshold = 0.25f
        var currentStream: SensorStream? = null

        @Synchronized
        fun getSensorStream(): SensorStream {
            var stream = currentStream
            if (stream == null)
                stream = null

            if (stream == null) {
                currentStream = SensorStream()
                stream = currentStream!!
            }
            return stream
        }

        // Copies the reading and reports whether it tilts past the threshold on x or y
        private fun checkTilt(event: SensorEvent): Boolean {
            when (event.sensor.type) {
                Sensor.TYPE_GRAVITY -> {
                    values[0] = event.values[0]
                    values[1] = event.values[1]
                    values[2] = event.values[2]
                }

                Sensor.TYPE_ACCELEROMETER -> {
                    values[0] = event.values[0]
                    values[1] = event.values[1]
                    values[2] = event.values[2]
                }

                else -> return false
            }

            // A reading counts as tilted when |x| or |y| reaches the threshold, and z is never
            // checked. With 0.25, the reading (0.1, -0.3, 9.8) passes because |-0.3| >= 0.25.
            if (abs(values[0]) < threshold &&
                abs(values[1]) < threshold)
                return false
            return true
        }
    }

    private var emitter : FlowableEmitter<SensorEvent>? = null
    private var sensorManager: SensorManager? = null

    private var context: Context? = null

    private val sensorStream = Flowable.create<SensorEvent>({ e ->
        subscribe(e)
    }, BackpressureStrategy.LATEST).run {
        this
            .onBackpressureLatest()
            .publish()
            .refCount()
            .filter(::filterEvent)
    }

    /**
     * Only the first non-null context is kept. It must arrive before the first subscription,
     * because registerSensor reads it at that moment and registers nothing when it is null.
     */
    @Synchronized fun getStream(context: Context): Flowable<SensorEvent> {
        if (this.context == null)
            this.context = context
        return sensorStream
    }

    // Data Handling
    override fun onSensorChanged(event: SensorEvent) {
            if (!emitter!!.isCancelled) {
                emitter!!.onNext(event)
            }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    private fun subscribe(e: FlowableEmitter<SensorEvent>) {
        emitter = e
        emitter!!.setCancellable {
            unregisterSensor()
        }
        registerSensor(context)
    }

    @Synchronized
    private fun registerSensor(context: Context?) {
        if (sensorManager == null && context != null) {
            val sm =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager = sm

            // Gravity is preferred, and the accelerometer is tried only when no gravity sensor
            // exists. threshold becomes 1.0 even if neither sensor is found.
            var sensor = sm.getDefaultSensor(Sensor.TYPE_GRAVITY)
            if (sensor != null) {
                sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_UI)
                threshold = 0.25f
                return
            }

            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (sensor != null) {
                sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_UI)
            }
            threshold = 1.0f
        }
    }

    private fun unregisterSensor() {
        context = null
        currentStream = null
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
            sensorManager = null
        }
    }

    private fun filterEvent(event: SensorEvent): Boolean {
        return checkTilt(event)
    }
}

/*
 * Counts accelerometer readings whose estimated linear acceleration reaches a threshold and
 * reports a shake when enough of them land within a time window. initialize must run before
 * startListening or stopListening, since both dereference the sensor manager it sets, and it
 * already registers the listener itself. Each reading updates a low-pass gravity estimate, then
 * onSensorChanged advances moveCount and firstMoveTime and calls the OnShakeListener.
 */
package com.jalvalix.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log

class ShakeDetector : SensorEventListener {
    /**
     * These thresholds live in the companion, so every instance shares them.
     */
    companion object {
        private var minMoves = 6
        private var minAcceleration = 4
        private var smoothingFactor = .8f
        private var windowMillis = 3500
    }

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    private var moveCount = 0
    private var firstMoveTime: Long = 0

    private var listener: OnShakeListener? = null
    private val gravity = FloatArray(3)


    /**
     * Exponential smoothing: with factor 0.8, a stored 9.0 and input 10.0 give 0.8*9.0 + 0.2*10.0
     * = 9.2.
     */
    private fun lowPass(input: Float, axis: Int): Float {
        return smoothingFactor * gravity[axis] + (1 - smoothingFactor) * input
    }


    /**
     * Subtracts the updated gravity estimate from each axis and returns the largest signed
     * component, so only positive movement along an axis counts. Gravity starts at zero, so early
     * readings are barely reduced.
     */
    private fun maxLinearAcceleration(event: SensorEvent): Float {
        gravity[0] = lowPass(event.values[0], 0)
        gravity[1] = lowPass(event.values[1], 1)
        gravity[2] = lowPass(event.values[2], 2)

        val linearAcceleration = FloatArray(3)
        linearAcceleration[0] = event.values[0] - gravity[0]
        linearAcceleration[1] = event.values[1] - gravity[1]
        linearAcceleration[2] = event.values[2] - gravity[2]

        return Math.max(
                Math.max(linearAcceleration[0], linearAcceleration[1]),
                linearAcceleration[2])
    }


    private fun resetAll() {
        Log.d("SwA", "Reset all data")
        moveCount = 0
        firstMoveTime = System.currentTimeMillis()
    }

    fun startListening() {
        sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun initialize(ctx: Context) {
        sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        startListening()
    }

    fun setListener(listener: OnShakeListener) {
        this.listener = listener
    }

    fun stopListening() {
        sensorManager!!.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val maxAcc = maxLinearAcceleration(sensorEvent)
        Log.d("SwA", "Max Acc [$maxAcc]")
        if (maxAcc >= minAcceleration) {
            if (moveCount == 0) {
                moveCount++
                firstMoveTime = System.currentTimeMillis()
                Log.d("SwA", "First mov..")
            } else {
                //Check if it's time to increase the count or reset the process.
                if (System.currentTimeMillis() - firstMoveTime < windowMillis) {
                    moveCount++
                    Log.d("SwA", "Mov counter [" + moveCount + "]")

                    // moveCount is not reset after firing, so every further qualifying reading
                    // within the same window calls onShake again.
                    if (moveCount >= minMoves) {
                        if (listener != null) {
                            listener!!.onShake()
                        }
                    }
                } else {
                    // The window has expired, so this reading starts a new one and counts as its
                    // first move.
                    resetAll()
                    moveCount++
                }
            }
        }

    }

    interface OnShakeListener {

        /**
         * This method is called when the shake was performed.
         */
        fun onShake()

    }
}

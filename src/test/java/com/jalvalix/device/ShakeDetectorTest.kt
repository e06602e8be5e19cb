/*
 * Checks how many accelerometer events ShakeDetector needs before it reports a shake, using
 * Robolectric's sensor manager shadow. Each call of shakes builds a fresh detector, feeds it
 * identical events and counts its onShake calls. The single test pins the boundary: six moves give
 * one shake, five give none.
 */
package com.jalvalix.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeDetectorTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Registered with the shadow manager before any detector asks for an accelerometer.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(manager).addSensor(it) }

    private fun shakes(moves: Int): Int {
        var shakes = 0
        val detector = ShakeDetector()
        detector.initialize(RuntimeEnvironment.getApplication())
        detector.setListener(object : ShakeDetector.OnShakeListener {
            override fun onShake() {
                shakes++
            }
        })
        // Strong moves along one axis: the gravity estimate catches up, but each stays above the threshold.
        repeat(moves) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(20f, 0f, 0f)).build())
        }
        // Unregistering keeps this detector from receiving the events of the next call.
        detector.stopListening()
        return shakes
    }

    @Test
    fun sixStrongMovesWithinTheWindowShakeAndFiveDoNot() {
        assertEquals(1, shakes(6))
        assertEquals(0, shakes(5))
    }
}

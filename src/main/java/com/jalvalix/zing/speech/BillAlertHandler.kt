/*
 * Reacts to text-to-speech utterance completions on the bill recognition screen and picks an
 * action by the numeric utterance id. Ids 6 and 604 start a background loop that plays the alarm,
 * vibrates and counts alerts every six seconds until RecognitionState reports a recognized bill or
 * a stop, turning the camera torch on at the third alert. Id 56 and a fixed set of sixteen other
 * ids end the current loop through resetAlerts. resetAlerts speaks a blank utterance under id 6,
 * so a new loop starts when that utterance finishes. RecognitionState is the shared flag store,
 * read by the loop thread and written from the UI thread.
 */
package com.jalvalix.zing.speech

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.jalvalix.device.Speaker
import com.jalvalix.zing.currency.country.Country
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.AnalyticsApplication
import com.jalvalix.zing.util.OverlayManager
import com.jalvalix.zing.util.RecognitionState
import com.google.android.gms.ads.h
import com.google.android.gms.ads.reward.b
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.vuforia.CameraDevice

/**
 * Every parameter defaults to null, but context must be a ZingRecoBillActivity: the tracker lookup
 * dereferences it at construction, and onUtteranceCompleted casts it.
 */
class BillAlertHandler(val context: Context? = null,
                       private val textToSpeech: TextToSpeech? = null,
                       private val speechRecognizer: SpeechRecognizer? = null,
                       private val recognizedCountry: Country? = null,
                       val overlayManager: OverlayManager? = null,
                       val alarmPlayer: MediaPlayer? = null,
                       private val rewardedAd: b? = null,
                       val adBanner: h? = null,
                       private val vibrateEnabled: Boolean? = true
) : TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Needs the application object to be an AnalyticsApplication, or construction fails on the
     * cast.
     */
    private var tracker: Tracker? = (context!!.applicationContext as AnalyticsApplication).getTracker()
    /**
     * Holds the most recently started alert loop; each id 6 or 604 completion replaces it, and
     * resetAlerts expects it to be set already.
     */
    private var vibrationThread: Thread? = null

    /**
     * Interrupts the running loop first, so that a thread sleeping between alerts leaves through
     * InterruptedException before a replacement is started by the id 6 completion.
     */
    private fun resetAlerts() {
        vibrationThread!!.interrupt()
        tracker!!.send(HitBuilders.EventBuilder()
                .setNonInteraction(true)
                .setCategory("Reconocer Billetes")
                .setAction("Repetir")
                .setLabel("Reconoce Otro Billete")
                .build())

        // A null alarmPlayer is skipped, while textToSpeech must be non-null.
        alarmPlayer?.pause()
        textToSpeech!!.stop()
        RecognitionState.setBillRecognized(false)

        // Al terminar el enunciado 6 se vuelve a iniciar el hilo de alertas
        Speaker.speak(" ", 6, textToSpeech!!)
    }

    /**
     * Work runs on the activity's UI thread. An id that does not parse as an Int throws, and ids
     * not listed below do nothing.
     */
    override fun onUtteranceCompleted(utteranceId: String) {
        (context as ZingRecoBillActivity).runOnUiThread {
            when (utteranceId.toInt()) {
                55 -> {
                    // Id 55 only calls b() on adBanner, which must be non-null here.
                    adBanner!!.b()
                }

                56 -> {

                    // Unlike the loops, this path turns the torch on without setting
                    // RecognitionState's torch flag, and it leaves the alert count unchanged.
                    val cam = CameraDevice.getInstance()
                    cam.setFlashTorchMode(true)
                    RecognitionState.setBillRecognized(false)
                    resetAlerts()
                }

                // Zeroing the alert count lets the next loop reach the torch threshold again after
                // three new alerts.
                1, 2, 5, 10,
                20, 50, 100, 200,
                500, 1000, 2000, 5000,
                10000, 20000, 50000, 100000 -> {
                    RecognitionState.setBillRecognized(false)
                    RecognitionState.setAlertCount(0)
                    resetAlerts()
                }

                6 -> {
                    try {
                        vibrationThread = object : Thread() {
                            override fun run() {
                                try {
                                    // Each pass starts the alarm, vibrates for 200 ms, increments
                                    // the count and then sleeps 6000 ms, so from a count of 0 the
                                    // third alert, which turns on the torch, comes about 12 s
                                    // after the start.
                                    while (RecognitionState.isBillRecognized() == false && RecognitionState.isStopped() == false) {
                                        alarmPlayer?.start()
                                        val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                        v.vibrate(200)
                                        RecognitionState.setAlertCount(RecognitionState.getAlertCount() + 1)

                                        // The check is for exactly 3, so a loop that starts with
                                        // the count already past 3, as after an id 56 reset, never
                                        // turns the torch on.
                                        if (RecognitionState.getAlertCount() == 3 && RecognitionState.isBillRecognized() == false) {
                                            val cam = CameraDevice.getInstance()
                                            cam.setFlashTorchMode(true)
                                            RecognitionState.setTorchOn(true)
                                        }
                                        sleep(6000)

                                    }

                                    vibrationThread!!.interrupt()

                                } catch (e: InterruptedException) {
                                    // An interrupt ends this thread for good; only a later id 6 or
                                    // 604 completion starts another.
                                    e.printStackTrace()
                                }

                            }
                        }

                        vibrationThread!!.start()
                    } catch (e: Exception) {
                        // An exception while starting the loop is logged with its message as the
                        // label.
                        tracker!!.send(HitBuilders.EventBuilder()
                                .setNonInteraction(true)
                                .setCategory("Reconocer Billetes")
                                .setAction("Error")
                                .setLabel(e.message)
                                .build())
                    }
                }

                604 -> {
                    try {
                        // Switches the overlay to mode 1 before starting the same alert loop. A
                        // null overlayManager throws inside the try and is logged by the catch
                        // below.
                        overlayManager!!.setMode(1)

                        vibrationThread = object : Thread() {
                            override fun run() {
                                try {
                                    while (RecognitionState.isBillRecognized() == false && RecognitionState.isStopped() == false) {
                                        alarmPlayer?.start()
                                        val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                        v.vibrate(200)
                                        RecognitionState.setAlertCount(RecognitionState.getAlertCount() + 1)

                                        // Unlike the id 6 loop, this one tests the torch flag, so
                                        // it skips the torch step if the flag is already set.
                                        if (RecognitionState.getAlertCount() == 3 && RecognitionState.isTorchOn() == false) {
                                            val cam = CameraDevice.getInstance()
                                            cam.setFlashTorchMode(true)
                                            RecognitionState.setTorchOn(true)
                                        }
                                        sleep(6000)

                                    }

                                    vibrationThread!!.interrupt()

                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }

                            }
                        }

                        vibrationThread!!.start()
                    } catch (e: Exception) {
                        // Uses toString() rather than the message, so the label also carries the
                        // exception class.
                        tracker!!.send(HitBuilders.EventBuilder()
                                .setNonInteraction(true)
                                .setCategory("Reconocer Billetes")
                                .setAction("Error")
                                .setLabel(e.toString())
                                .build())
                    }
                }
            }
        }
    }
}

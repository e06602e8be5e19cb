/*
 * Shows a full-screen portrait screen that asks the user by voice for a country or currency and
 * hands the answer to speech recognition. onCreate builds the text-to-speech engine and the speech
 * recognizer, wires a recognition listener to both, and starts a thread that speaks the prompt
 * after a short delay. When the engine reports ready, onInit picks the speaking language and
 * attaches an utterance listener that also gets the recognizer, so a finished prompt can lead on
 * to listening. onDestroy releases the recognizer, the prompt thread and the engine.
 */
package com.jalvalix.zing.config

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.currency.RecognitionListenerFactory
import com.jalvalix.zing.currency.UtteranceListenerFactory
import com.jalvalix.zing.util.AnalyticsApplication
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import java.util.Locale

class ZCambioPaisActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private var textToSpeech: TextToSpeech? = null
    private var analyticsTracker: Tracker? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var promptThread: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_zcambio_pais)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar!!.show()
        // The cast throws unless the app's Application object is an AnalyticsApplication.
        analyticsTracker = (applicationContext as AnalyticsApplication).tracker
        // The engine starts asynchronously and reports back through onInit, which also reads
        // speechRecognizer, so both fields are needed there.
        textToSpeech = TextToSpeech(this, this)
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this@ZCambioPaisActivity)
        val recognitionListenerFactory = RecognitionListenerFactory()
        speechRecognizer!!.setRecognitionListener(
            recognitionListenerFactory.createListener(
                textToSpeech!!,
                this@ZCambioPaisActivity
            )
        )
        // Asks for the country or currency once the speech engine had time to start
        promptThread = object : Thread() {
            override fun run() {
                try {
                    sleep(1500)
                    if (textToSpeech != null) {
                        // The prompt offers dollar and euro as example answers, joined by spaces
                        // and a literal " o ".
                        Speaker.speak(
                            getText(R.string.dime_pais_moneda).toString() + " " + getText(R.string.dolar) + " o " + getText(R.string.euro),
                            0, textToSpeech!!
                        )
                    }
                } catch (e: InterruptedException) {
                    // An interrupt during the wait ends the thread without speaking.
                    e.printStackTrace()
                }
            }
        }
        promptThread!!.start()
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        // Ends the prompt's wait, so a prompt not yet spoken never reaches the shut-down engine.
        promptThread?.interrupt()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    override fun onInit(status: Int) {
        val locale: Locale
        // The language is set on any status other than ERROR, for example a Spanish device gets
        // Locale("es", "MEX") and any other device keeps its default.
        if (status != TextToSpeech.ERROR) {
            val currentLocale = Locale.getDefault()
            locale = if (currentLocale.language == "es") {
                Locale("es", "MEX")
            } else {
                Locale.getDefault()
            }
            textToSpeech!!.language = locale
        }
        // The utterance listener is attached only on SUCCESS, so without it a spoken prompt leads
        // to nothing further.
        if (status == TextToSpeech.SUCCESS) {
            val utteranceListenerFactory = UtteranceListenerFactory()
            textToSpeech!!.setOnUtteranceCompletedListener(
                utteranceListenerFactory.createListener(
                    textToSpeech!!, this@ZCambioPaisActivity, speechRecognizer!!
                )
            )
        }
    }

    override fun onPause() {
        Thread.currentThread().interrupt()
        textToSpeech?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A screen view is reported on every resume, not just on first start.
        analyticsTracker!!.setScreenName("ZCambioPais")
        analyticsTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }
}

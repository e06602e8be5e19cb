/*
 * Handles a spoken country name on the menu screen and opens the bill reader for that country. The
 * first transcription is sent to the analytics tracker and passed to
 * CurrencyFormatter.resolveCurrencyRegion. A result other than "error" is sent to
 * ZingRecoBillActivity as the "isoPais" extra; otherwise a not-recognized message is spoken. Both
 * results and errors re-enable the country selection button in the ZingMenuDeActivity layout, and
 * the context must be that activity. Unlike the other listeners, this one does not finish its
 * activity when it navigates.
 */
package com.jalvalix.zing.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Button
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.ZingMenuDeActivity
import com.jalvalix.zing.currency.CurrencyFormatter
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.AnalyticsApplication
import com.google.android.gms.analytics.HitBuilders

class MenuSpeechListener(val context: Context? = null,
private val speech: TextToSpeech? = null): RecognitionListener{

    private var vibrator : Vibrator? = null

    private var analytics = (context!!.applicationContext as AnalyticsApplication).getTracker()

    override fun onReadyForSpeech(p0: Bundle?) {
        (context!! as ZingMenuDeActivity).runOnUiThread(object : Runnable {
            override fun run() {
                vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator!!.vibrate(200)
            }
        })
    }

    override fun onRmsChanged(p0: Float) {

    }

    override fun onBufferReceived(p0: ByteArray?) {

    }

    override fun onPartialResults(p0: Bundle?) {

    }

    override fun onEvent(p0: Int, p1: Bundle?) {

    }

    override fun onBeginningOfSpeech() {

    }

    override fun onEndOfSpeech() {

    }

    override fun onError(p0: Int) {
        val menuActivity = context!! as ZingMenuDeActivity
        // The button is looked up on each callback instead of being held in a field, then enabled
        // so the user can start another attempt.
        val countryButton = menuActivity.findViewById<Button>(R.id.btnSeleccionarPais)
        countryButton.setEnabled(true)
        // The readable error text goes only to the debug log, while the user hears the generic
        // not-understood message.
        Log.d("onError", "FAILED " + describeError(p0))
        val msg = context!!.getText(R.string.no_entendi).toString()
        Speaker.speak(msg, -1, speech!!)
    }

    override fun onResults(p0: Bundle?) {
        val menuActivity = context!! as ZingMenuDeActivity
        val countryButton = menuActivity.findViewById<Button>(R.id.btnSeleccionarPais)
        countryButton.setEnabled(true)
        val matches = p0!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // This is a non-interaction event in category MenuZingDe, labelled with the raw top
        // transcription, so it does not count as user engagement in Google Analytics.
        val hitBuilder = HitBuilders.EventBuilder().setNonInteraction(true).setCategory("MenuZingDe").setAction("Speech To Text")
        analytics!!.send(hitBuilder.setLabel(matches!![0]).build())
        val formatter = CurrencyFormatter()
        val isoPais = formatter.resolveCurrencyRegion(matches[0],menuActivity)
        if(isoPais != "error"){
            var intent = Intent(context,ZingRecoBillActivity::class.java)
            // The resolved code is sent under the key "isoPais". The menu activity is not
            // finished, so going back returns to it.
            intent.putExtra("isoPais", isoPais)
            context!!.startActivity(intent)
        }else {
            val msg = context!!.getText(R.string.pais_no_reconocido).toString()
            Speaker.speak(msg, -1, speech!!)
        }
    }

    fun describeError(errorCode: Int): String {
        // Maps SpeechRecognizer error constants to English text for logging. Any code not listed
        // falls through to the generic fallback string.
        when (errorCode) {
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> return "Network timeout"
            SpeechRecognizer.ERROR_NETWORK -> return "Network error"
            SpeechRecognizer.ERROR_AUDIO -> return "Audio recording error"
            SpeechRecognizer.ERROR_SERVER -> return "error from server"
            SpeechRecognizer.ERROR_CLIENT -> return "Client side error"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> return "No speech input"
            SpeechRecognizer.ERROR_NO_MATCH -> return "No match"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> return "RecognitionService busy"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> return "Insufficient permissions"
        }
        return "Didn't understand, please try again."
    }
}

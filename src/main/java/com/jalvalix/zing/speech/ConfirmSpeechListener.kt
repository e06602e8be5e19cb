/*
 * Handles a spoken yes or no that confirms a country. When the recognizer is ready the phone
 * vibrates as a cue, and the top transcription is then classified by AnswerClassifier. A confirmed
 * country is saved as JSON in CountryPreferences and the bill reader opens. A rejection opens the
 * country change screen, while an unclear reply or a recognizer error gets a spoken reply through
 * Speaker. The context must be a ZingMainActivity, which is finished whenever this listener
 * navigates away.
 */
package com.jalvalix.zing.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.ZingMainActivity
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.AnswerClassifier
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.CountryPreferences
import com.google.gson.Gson

class ConfirmSpeechListener(val context: Context? = null,
private val speech: TextToSpeech? = null, private val country: CountryData? = null): RecognitionListener{

    private var vibrator : Vibrator? = null

    /**
     * This runs at construction, so a null context fails here even though the constructor
     * parameter defaults to null.
     */
    private var settings = CountryPreferences(context!!.applicationContext)

    override fun onReadyForSpeech(p0: Bundle?) {
        (context!! as ZingMainActivity).runOnUiThread(object : Runnable {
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
        // Every recognizer error code gets the same reply: the confirmation prompt, a space, then
        // the country's name.
        val msg = context!!.getText(R.string.no_entendi_confirma).toString()+" "+country!!.getNombre()
        Speaker.speak(msg, -1, speech!!)
    }

    override fun onResults(p0: Bundle?) {
        val matches = p0!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val answerClassifier = AnswerClassifier()
        // Only the first match is classified, and any answer other than the three handled below
        // does nothing.
        val answer = answerClassifier.classify(matches[0],context)
        when(answer) {
            "correcto" -> {
                val gson = Gson()
                val jsonCountry = gson.toJson(country)
                settings.setCountryJson(jsonCountry)
                context!!.startActivity(Intent(context, ZingRecoBillActivity::class.java))
                (context as ZingMainActivity).finish()
            }
            "incorrecto" -> {
                context!!.startActivity(Intent(context, ZCambioPaisActivity::class.java))
                (context as ZingMainActivity).finish()
            }
            "error" -> {
                val msg = context!!.getText(R.string.no_entendi).toString()+" "+context.getText(R.string.despues_vibracion_repite).toString()
                Speaker.speak(msg, -1, speech!!)
            }
        }
    }
}

/*
 * Handles the spoken answer to which country the user is in. The first transcription goes to
 * CountryResolver.findIsoCode. If a currency word is heard, the user is asked again. A resolved
 * code is turned into CountryData, saved as JSON through CountryPreferences and announced.
 * Anything unresolved, and every recognizer error, gets the same please-repeat message. The
 * context must be a ZCambioPaisActivity, both for the vibration cue and for the resolver calls.
 */
package com.jalvalix.zing.speech

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.CountryResolver
import com.jalvalix.zing.util.AnalyticsApplication
import com.jalvalix.zing.util.CountryPreferences
import com.google.gson.Gson

class CountrySpeechListener(val context: Context? = null,
private val speech:TextToSpeech? = null): RecognitionListener{

    /**
     * This is read at construction, and the application object must be an AnalyticsApplication or
     * the cast throws.
     */
    private var analytics = (context!!.applicationContext as AnalyticsApplication).getTracker()

    private var settings = CountryPreferences(context!!.applicationContext)

    private var vibrator : Vibrator? = null

    override fun onReadyForSpeech(p0: Bundle?) {
        (context!! as ZCambioPaisActivity).runOnUiThread(object : Runnable {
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
        val msg = context!!.getText(R.string.no_entendi).toString()+" "+context.getText(R.string.despues_vibracion_repite).toString()
        Speaker.speak(msg, -1, speech!!)
    }

    override fun onResults(p0: Bundle?) {
        val matches = p0!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val resolver = CountryResolver()
        val countryText = matches[0]
        // The returned string is checked against the currency words first, then against "error",
        // and any other value is passed to getCountryInfo as a code.
        val command = resolver.findIsoCode(countryText,context as ZCambioPaisActivity)
        // A currency word was heard: ask for the country again
        if(command == "peso" || command == "pesos" || command == "beso" || command == "besos"){
            val msg = context.getString(R.string.pregunta_pais_reco)
            Speaker.speak(msg, -1, speech!!)
        }else if(command != "error"){
            val country: CountryData = CountryResolver().getCountryInfo(command,context) as CountryData
            val gson : Gson = Gson()
            val jsonCountry = gson.toJson(country)
            settings.setCountryJson(jsonCountry)
            var msg: String
            // For peso currencies the country name is added so the message says which peso: plural
            // "pesos" and name "Chile" give the congratulation, a space, then "pesos de Chile".
            // Other currencies end with just the plural.
            if(country.getMonedaSingular() == "peso" || country.getMonedaPlural() == "pesos"  ) {
                msg = context.getText(R.string.felizidades_configuraste).toString() + " "+ country.getMonedaPlural() + " de " + country.getNombre()
            }else{
                msg = context.getText(R.string.felizidades_configuraste).toString() + " "+ country.getMonedaPlural()
            }
            // 12 is the id that RecognizerRestartListener handles by opening the bill reader,
            // unlike the -1 passed with prompts that expect another answer.
            Speaker.speak(msg, 12, speech!!)
        }else{
            val msg = context!!.getText(R.string.no_entendi).toString()+" "+context.getText(R.string.despues_vibracion_repite).toString()
            Speaker.speak(msg, -1, speech!!)
        }
    }
}

/*
 * Drives the main screen's voice flow by acting on text-to-speech utterance completions, keyed by
 * numeric id. Each completion first stops speech, then, depending on the id, starts the speech
 * recognizer, opens the bill recognition or country selection screen, reports an error, requests
 * permissions or opens the store listing. Id 0 chooses the next screen from the recognized country
 * and the saved country preference. When confirmation is needed, it speaks a question under id
 * 700, whose completion starts listening for the answer.
 */
package com.jalvalix.zing.speech

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.jalvalix.device.PermissionChecker
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.ZingMainActivity
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.country.Country
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.CountryPreferences

/**
 * Every parameter defaults to null, but the completion handler needs textToSpeech and
 * speechRecognizer for the ids that use them.
 */
class SpeechIntentHandler(
        val context: Context? = null,
        val textToSpeech: TextToSpeech? = null,
        val speechRecognizer: SpeechRecognizer? = null,
        val recognizedCountry: Country? = null
) : TextToSpeech.OnUtteranceCompletedListener {

    /**
     * The constructor throws on a null context, and onUtteranceCompleted casts it to
     * ZingMainActivity, so only that activity may be passed.
     */
    private var countryPrefs = CountryPreferences(context!!.applicationContext)
    /**
     * Rebuilt before each listening start under ids -1 and 700, so only the latest request is
     * kept.
     */
    private var intent: Intent? = null

    override fun onUtteranceCompleted(utteranceId: String) {
        (context as ZingMainActivity).runOnUiThread {
            try {
                // Failures while stopping speech, including a null textToSpeech, are swallowed so
                // that the id is still handled.
                textToSpeech!!.stop()
            } catch (e: Exception) {
            }

            // A non-numeric id throws NumberFormatException, and unknown ids only stop speech.
            when (Integer.parseInt(utteranceId)) {
                -1 -> {
                    // Free-form language model with partial results, the same request as id 700.
                    intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
                    intent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                    speechRecognizer!!.startListening(intent)
                }

                0 -> when {
                    recognizedCountry != null -> when {
                        // Only a saved country other than "ninguno" skips confirmation.
                        // Otherwise the recognized country is announced under id 700, whose
                        // completion starts listening for the reply.
                        countryPrefs.getCountryJson() != "ninguno" -> {
                            // Finishing after the start removes the main activity from the back
                            // stack.
                            context.startActivity(Intent(context, ZingRecoBillActivity::class.java))
                            context.finish()
                        }
                        else -> Speaker.speak("${context.getText(R.string.zing_reconocio_pais)} ${(recognizedCountry as CountryData).getNombre()} ${context.getText(R.string.es_correcto)}, ${context.getText(R.string.responde_vibracion)}",
                                700, textToSpeech!!)
                    }
                    else -> {
                        // Without a recognized country, the flow goes to the country change screen
                        // whatever the saved preference holds.
                        context.startActivity(Intent(context, ZCambioPaisActivity::class.java))
                        context.finish()
                    }
                }

                601 -> {
                    // Passes the id itself, 601, to the error handler.
                    Speaker.handleError(context, Integer.parseInt(utteranceId))
                }

                602 -> {
                    PermissionChecker.requestPermissions(context, 1010)
                }

                603 -> {
                    val appPackageName = context.packageName
                    try {
                        // Tries the market: scheme first; if no activity handles it,
                        // ActivityNotFoundException falls back to the web store URL with the same
                        // package name.
                        with(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))) {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(this)
                        }
                    } catch (anfe: ActivityNotFoundException) {
                        with(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName))) {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(this)
                        }
                    }

                    // Finishes in both branches once a store view has been started.
                    context.finish()
                }

                700 -> {
                    // Starts listening for the reply to the country confirmation spoken under id
                    // 700.
                    intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
                    intent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                    speechRecognizer!!.startListening(intent)
                }
            }
        }
    }
}

/*
 * Runs the next step after a text-to-speech prompt finishes. On the UI thread it stops the engine,
 * then acts on the numeric utterance id: it either starts a new free-form recognition session on
 * the given SpeechRecognizer, or opens the bill reader and finishes the current activity.
 */
package com.jalvalix.zing.speech

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.jalvalix.zing.opciones.ZingRecoBillActivity

/**
 * Acts when a spoken prompt ends. The context must be the activity that speaks (the country or the
 * menu screen), and the utterance id selects what happens next.
 */
class RecognizerRestartListener(val context: Context? = null, val speech: TextToSpeech? = null,
                                val recognizer: SpeechRecognizer? = null, private val country: CountryData? = null): TextToSpeech.OnUtteranceCompletedListener {

    /**
     * This is reassigned on each restart and passed straight to startListening.
     */
    private var intent : Intent? = null

    override fun onUtteranceCompleted(utteranceId: String?) {
        (context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    // Any exception from stopping is swallowed so that the id switch below still
                    // runs.
                    speech!!.stop()
                }catch (e: Exception){

                }
                // Utterance ids -1 and 0 restart listening, 12 opens the bill reader
                when (Integer.parseInt(utteranceId)) {
                    -1 -> {
                        intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        intent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                context.packageName)
                        intent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        // Partial results are requested, though the listeners in this package
                        // leave onPartialResults empty and act only on final results.
                        intent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                        recognizer!!.startListening(intent)
                    }
                    0 -> {
                        intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        intent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                context.packageName)
                        intent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        intent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                        recognizer!!.startListening(intent)
                    }
                    12 -> {
                        val intent = Intent(context,ZingRecoBillActivity::class.java)
                        context!!.startActivity(intent)
                        // context is already smart-cast to Activity by the cast above, so finish()
                        // closes the speaking screen after the bill reader starts.
                        context.finish()
                    }
                }
            }
        })
    }
}

package com.jalvalix.zing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The device's part, for the tests and the start example: the speech engine comes up as soon as
 * a screen creates it and records each utterance with its id, the microphone hands over what the
 * user says (or the user's silence), the speaker plays the app's raw sounds, and the main looper
 * runs what the app posted.
 */
object Device {
    /** Utterances as the engine starts them: text to utterance id. */
    val spoken = mutableListOf<Pair<String, String>>()

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun idle() {
        // The country screen's onPause interrupts the current thread, which here is the caller's.
        Thread.interrupted()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (5 s at most) for utterances spoken from the app's own threads. */
    fun awaitSpoken(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (spoken.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
    }

    /** Starts a screen as Android would: no start or resume when it finished in onCreate. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        // The speaker: MediaPlayer.create finds every raw sound the app names.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val controller = Robolectric.buildActivity(type, intent).create()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        if (tts != null && tts !== before) engineReady(tts)
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        idle()
        return controller
    }

    private fun engineReady(tts: TextToSpeech) {
        val shadow = shadowOf(tts)
        shadow.onInitListener.onInit(TextToSpeech.SUCCESS)
        val appListener = shadow.utteranceProgressListener
        var started = 0
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                spoken += shadow.spokenTextList[started++] to utteranceId
                appListener?.onStart(utteranceId)
            }

            override fun onDone(utteranceId: String) {
                appListener?.onDone(utteranceId)
            }

            @Deprecated("abstract in UtteranceProgressListener")
            override fun onError(utteranceId: String) {
                appListener?.onError(utteranceId)
            }
        })
    }

    /** The intent of the last startListening on the newest recognizer, or null. */
    fun listening(): Intent? = ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it).lastRecognizerIntent }

    /** The recognizer reports that it is ready for speech: the listening screens' cue. */
    fun readyForSpeech() {
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(Bundle())
        idle()
    }

    /** The recognizer's answer to what the user says; an empty text is silence, which it reports as an error. */
    fun say(text: String) {
        val results = Bundle()
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        if (text.isEmpty()) recognizer.triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT) else recognizer.triggerOnResults(results)
        idle()
    }

    fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    /** The user's answer to the permission dialog that the activity opened, as the system delivers it. */
    fun answerPermissions(activity: Activity, vararg results: Int) {
        val names = shadowOf(activity).lastRequestedPermission.requestedPermissions
        names.forEachIndexed { i, name -> if (results[i] == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(name) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
        idle()
    }
}

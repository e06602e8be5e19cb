package com.jalvalix.device

import android.app.Activity
import android.speech.tts.TextToSpeech

/**
 * Speaks to the user. Each text replaces whatever is being spoken, and its utterance id reaches
 * the OnUtteranceCompletedListener when it ends, which decides what comes next.
 */
object Speaker {

    fun speak(text: String, utteranceId: Int, tts: TextToSpeech) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId.toString())
    }

    /**
     * Follows a spoken problem up once its prompt ends: after 601, the prompt that says
     * permissions are missing, the camera and audio permissions are requested under 1010.
     */
    fun handleError(activity: Activity?, utteranceId: Int) {
        when (utteranceId) {
            601 -> PermissionChecker.requestPermissions(activity!!, 1010)
        }
    }
}

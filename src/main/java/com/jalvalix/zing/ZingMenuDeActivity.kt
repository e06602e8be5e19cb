/*
 * Shows a menu with two buttons. One opens bill recognition with the country extra set to
 * "default". The other disables itself and speaks the intro, whose completion the utterance
 * listener attached in onInit turns into listening. onCreate creates the engine, sound player and
 * recognizer and logs one screen view. onDestroy releases all three.
 */
package com.jalvalix.zing

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import com.jalvalix.device.Speaker
import com.jalvalix.zing.currency.RecognitionListenerFactory
import com.jalvalix.zing.currency.UtteranceListenerFactory
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.AnalyticsApplication
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import java.util.Locale

class ZingMenuDeActivity : AppCompatActivity(), TextToSpeech.OnInitListener, View.OnClickListener {
    private var tts: TextToSpeech? = null
    private var player : MediaPlayer? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var tracker: Tracker? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zing_menu_de)
        tts = TextToSpeech(this, this)
        player = MediaPlayer.create(this, R.raw.sonido)
        tracker = (applicationContext as AnalyticsApplication).tracker
        tracker!!.setScreenName("Zing Menu")
        tracker!!.send(HitBuilders.ScreenViewBuilder().build())
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        // Unlike the start screen, this listener is built without country data.
        speechRecognizer!!.setRecognitionListener(RecognitionListenerFactory().createListener(tts!!, this))
        val btnReconocerBilletes = findViewById<Button>(R.id.btnReconocerBilletes)
        btnReconocerBilletes.setOnClickListener(this)
        val btnSeleccionarPais = findViewById<Button>(R.id.btnSeleccionarPais)
        btnSeleccionarPais.setOnClickListener(this)
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            // The voice follows the device locale; there is no Spanish-to-Mexico mapping here.
            tts!!.language = Locale.getDefault()
        }
        // Listening starts when the intro (id 0) or a retry (id -1) has been spoken.
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setOnUtteranceCompletedListener(UtteranceListenerFactory().createListener(tts!!, this, speechRecognizer!!))
        }
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        tts?.let {
            it.stop()
            it.shutdown()
        }
        // Frees the native player created in onCreate; after this call it cannot be used.
        player?.release()
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btnReconocerBilletes -> {
                val recoBillIntent = Intent(this, ZingRecoBillActivity::class.java)
                // Sends the literal "default" in place of a real country code.
                recoBillIntent.putExtra("isoPais","default")
                startActivity(recoBillIntent)
            }
            R.id.btnSeleccionarPais -> {
                val button = findViewById<Button>(R.id.btnSeleccionarPais)
                // Disabling the button keeps a second tap from queueing the intro again while it
                // plays.
                button.isEnabled = false
                val introText=getText(R.string.intro_menu).toString()
                // Speaks through the engine from onCreate; the !! throws if tts is null.
                Speaker.speak(introText, 0,tts!!)
            }
        }
    }
}

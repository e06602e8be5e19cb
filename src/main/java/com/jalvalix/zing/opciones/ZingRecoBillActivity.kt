/*
 * Names the banknotes the camera sees, in one country's currency. onCreate takes the country from
 * the resolver for the "isoPais" extra, or else from the saved JSON. Without either, it opens
 * ZCambioPaisActivity and finishes before any speech engine or player exists. onInit installs the
 * utterance listener and speaks the blank utterance 604, which starts the alert cycle. onResume
 * starts Vuforia tracking on the country's currency resource and onPause stops it, so
 * onStateUpdated only runs while the screen is visible. It shares RecognitionState with the alert
 * thread.
 */
package com.jalvalix.zing.opciones

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import com.jalvalix.device.PermissionChecker
import com.jalvalix.device.Speaker
import com.jalvalix.zing.R
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.CountryResolver
import com.jalvalix.zing.currency.CurrencyFormatter
import com.jalvalix.zing.currency.UtteranceListenerFactory
import com.jalvalix.zing.speech.CountryData
import com.jalvalix.zing.util.AnalyticsApplication
import com.jalvalix.zing.util.CountryPreferences
import com.jalvalix.zing.util.OverlayManager
import com.jalvalix.zing.util.RecognitionState
import com.jalvalix.zing.util.TrackingException
import com.jalvalix.zing.util.VuforiaCallback
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.gson.Gson
import com.vuforia.State
import com.vuforia.Vuforia
import java.util.Locale

/**
 * Names the banknotes that the camera sees, in the currency of the "isoPais" extra or, without
 * one, of the saved country. While no bill is recognized, BillAlertHandler keeps alerting.
 */
class ZingRecoBillActivity : AppCompatActivity(), TextToSpeech.OnInitListener, VuforiaCallback {
    /**
     * Stays null only when onCreate finished early. Every later use asserts it with !!, which
     * holds because such a screen is never resumed and never gets an onInit.
     */
    private var tts: TextToSpeech? = null
    private var player: MediaPlayer? = null
    private var tracker: Tracker? = null
    private var overlayManager: OverlayManager? = null
    private var countryData: CountryData? = null
    private var initialized = false
    private var tracking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_zing_reco_bill)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar!!.hide()
        tracker = (applicationContext as AnalyticsApplication).tracker
        // The menu sends "us" or "es"; "default" or no extra means the country saved as JSON.
        val savedCountry = CountryPreferences(applicationContext).countryJson
        // Example: the extra "us" is resolved directly. When the resolver yields null, the saved
        // JSON is parsed instead, unless it reads "ninguno", which leaves countryData null.
        countryData = CountryResolver().getCountryInfo(intent.getStringExtra("isoPais") ?: "default", this) as CountryData?
                ?: if (savedCountry != "ninguno") Gson().fromJson(savedCountry, CountryData::class.java) else null
        if (countryData == null) {
            // Returning right after finish() leaves the engine, player and overlay unbuilt.
            // Android then skips onStart and onResume, so start() never sees a null country.
            startActivity(Intent(this, ZCambioPaisActivity::class.java))
            finish()
            return
        }
        tts = TextToSpeech(this, this)
        player = MediaPlayer.create(this, R.raw.sonido)
        overlayManager = OverlayManager(findViewById(R.id.contZingRecoBill))
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            // Any Spanish system language is pinned to the es/MEX voice.
            tts!!.language = if (Locale.getDefault().language == "es") Locale("es", "MEX") else Locale.getDefault()
        }
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setOnUtteranceCompletedListener(UtteranceListenerFactory().createListener(tts!!, this, null, null, overlayManager, player, null, null, null))
            // When the blank utterance 604 ends, BillAlertHandler sets the overlay and starts alerting.
            Speaker.speak(" ", 604, tts!!)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker!!.setScreenName("Reconocer Billetes")
        tracker!!.send(HitBuilders.ScreenViewBuilder().build())
        // Tracking starts on every resume and stops on every pause, so coming back to the screen
        // restarts recognition and clears the stopped flag.
        start()
    }

    override fun onPause() {
        stop()
        tts?.stop()
        super.onPause()
    }

    override fun onDestroy() {
        tts?.stop()
        tts?.shutdown()
        player?.release()
        super.onDestroy()
    }

    override fun start() {
        initialized = true
        RecognitionState.setStopped(false)
        // The callback hands every tracked frame to onStateUpdated. A false result is treated as a
        // failure to load the currency resource.
        tracking = Vuforia.startTracking(countryData!!.getRecursoMoneda()) { state -> onStateUpdated(state) }
        if (!tracking) {
            // The failure is only reported to analytics, with code -1 and the resource name. The
            // screen stays open and isStarted stays false.
            onError(TrackingException(-1, "No se pudo cargar " + countryData!!.getRecursoMoneda()))
        }
    }

    override fun stop() {
        Vuforia.stopTracking()
        tracking = false
        // Ends BillAlertHandler's alert loop.
        RecognitionState.setStopped(true)
    }

    override fun isInitialized(): Boolean = initialized

    override fun isStarted(): Boolean = tracking

    override fun isPaused(): Boolean = initialized && !tracking

    override fun isCameraReady(): Boolean = tracking

    override fun isTrackingActive(): Boolean = tracking

    override fun isFinished(): Boolean = RecognitionState.isStopped()

    override fun onError(exception: TrackingException) {
        tracker!!.send(HitBuilders.EventBuilder()
                .setNonInteraction(true)
                .setCategory("Reconocer Billetes")
                .setAction("Error")
                .setLabel(exception.errorMessage)
                .build())
    }

    /**
     * Speaks the first known bill of a frame under the id equal to its value, on which
     * BillAlertHandler resets the alerts. Targets of unknown name are ignored.
     */
    override fun onStateUpdated(state: State) {
        // Each result of the frame is checked in order. Example: a frame holding two known bills
        // speaks only the first, because the first sets the bill flag. While that flag stays set,
        // later frames speak nothing.
        for (i in 0 until state.numTrackableResults) {
            val value = PermissionChecker.getBillValue(state.getTrackableName(i))
            if (value != -1 && !RecognitionState.isBillRecognized()) {
                RecognitionState.setBillRecognized(true)
                Speaker.speak(CurrencyFormatter().formatAmount(countryData!!.getCodIso(), value, this), value, tts!!)
            }
        }
    }
}

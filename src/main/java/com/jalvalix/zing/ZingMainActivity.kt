/*
 * Works as the spoken start screen. onCreate makes the window full-screen and portrait, looks up
 * country data from the SIM, and builds the TextToSpeech engine and a speech recognizer whose
 * listeners come from the currency factories. It then fetches Firebase Remote Config and speaks
 * either an update notice or a greeting that depends on the granted permissions and the
 * accessibility setting. onInit sets the voice and attaches the utterance listener.
 * onRequestPermissionsResult routes to a country confirmation, the bill screen or the country
 * screen. Analytics events go through the shared tracker.
 */
package com.jalvalix.zing

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.telephony.TelephonyManager
import android.view.Window
import android.view.WindowManager
import com.jalvalix.device.PermissionChecker
import com.jalvalix.device.Speaker
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.CountryResolver
import com.jalvalix.zing.currency.RecognitionListenerFactory
import com.jalvalix.zing.currency.UtteranceListenerFactory
import com.jalvalix.zing.speech.CountryData
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.AnalyticsApplication
import com.jalvalix.zing.util.CountryPreferences
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

class ZingMainActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private var tts: TextToSpeech? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var tracker: Tracker? = null
    private var countryData: CountryData? = null
    private var countryPreferences: CountryPreferences? = null
    /**
     * Holds the thread most recently started by runDelayed so onPause and onDestroy can interrupt
     * it; each call replaces the reference.
     */
    private var delayThread: Thread? = null
    /**
     * Supplies the two keys read after the fetch: the expected version code and the update
     * message.
     */
    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Passed to fetch as the cache lifetime in seconds; at 0, cached values count as stale, so
     * every onCreate asks the server again.
     */
    private var cacheExpiration: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_zing_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The !! requires the theme to provide a support action bar; without one, onCreate throws
        // here.
        supportActionBar!!.hide()
        // Requires the application class to be AnalyticsApplication; any other class makes this
        // cast throw.
        tracker = (applicationContext as AnalyticsApplication).tracker
        countryPreferences = CountryPreferences(applicationContext)
        // Gives a lower-case two-letter code such as "mx", or an empty string without a SIM, which
        // the resolver maps to CountryData or null.
        val isoPais = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
        countryData = CountryResolver().getCountryInfo(isoPais, applicationContext) as CountryData?
        tts = TextToSpeech(this, this)
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        // The recognition listener receives the same engine and country data that the utterance
        // listener gets later in onInit.
        speechRecognizer!!.setRecognitionListener(RecognitionListenerFactory().createListener(tts!!, this, countryData))
        // Binding the listener to the activity removes it when the activity stops. onComplete runs
        // after both successful and failed fetches, because the task result is never checked.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                // Makes the values just fetched visible to getString; without this, getString
                // returns the earlier activated values or the defaults.
                remoteConfig.activateFetched()
                val versionActual = PermissionChecker.getVersionCode(this@ZingMainActivity)
                val versionNueva = remoteConfig.getString("zing_version_code")
                // A remote value that is missing or not a decimal integer (a failed fetch leaves it
                // empty) counts as 0. The greeting path runs when the installed code is at least the
                // remote one, e.g. 12 >= 12; 11 < 12 speaks the update message instead.
                if (versionActual >= (versionNueva.toIntOrNull() ?: 0)) {
                    if(PermissionChecker.hasAllPermissions(this@ZingMainActivity)){
                        Speaker.speak(getString(R.string.bienvenido), 0, tts!!)
                    }else if(PermissionChecker.hasCameraOnly(this@ZingMainActivity)){
                        tts ?: return
                        tracker!!.send(HitBuilders.EventBuilder().setCategory("Main").setAction("Solicitar Permisos").setLabel("Cámara").build())
                        // With accessibility on, the "_ad" variant of the missing-permission text
                        // is appended to the greeting.
                        if(PermissionChecker.isAccessibilityEnabled(this@ZingMainActivity)){
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.faltan_permisos_ad), 601, tts!!)
                        }else {
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.faltan_permisos), 601, tts!!)
                        }
                    }else if(PermissionChecker.hasAudioOnly(this@ZingMainActivity)){
                        tts ?: return
                        tracker!!.send(HitBuilders.EventBuilder().setCategory("Main").setAction("Solicitar Permisos").setLabel("Audio").build())
                        if(PermissionChecker.isAccessibilityEnabled(this@ZingMainActivity)){
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.faltan_permisos_ad), 601, tts!!)
                        }else {
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.faltan_permisos), 601, tts!!)
                        }
                    }else{
                        tts ?: return
                        tracker!!.send(HitBuilders.EventBuilder().setCategory("Main").setAction("Solicitar Permisos").setLabel("Todos").build())
                        if(PermissionChecker.isAccessibilityEnabled(this@ZingMainActivity)){
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.unica_vez_ad), 601, tts!!)
                        }else {
                            Speaker.speak(getString(R.string.bienvenido) + " " + getString(R.string.unica_vez), 601, tts!!)
                        }
                    }
                } else {
                    // A non-interaction event, so this automatic notice does not count as user
                    // activity for bounce rate.
                    tracker!!.send(HitBuilders.EventBuilder().setNonInteraction(true).setCategory("Main").setAction("Actualizar").setLabel("Zing").build())
                    Speaker.speak(remoteConfig.getString("zing_mensaje_actualizacion"), 603, tts!!)
                }
                // Reached on every path except the early returns taken when tts is null.
                runDelayed()
            }
        })
    }

    /**
     * Releases the recognizer, the delay thread and the engine before super; stop halts any
     * utterance in progress, then shutdown releases the engine.
     */
    override fun onDestroy() {
        // Destruir el Reconocimiento de Voz
        speechRecognizer?.destroy()
        // Interrumpir el hilo de espera
        delayThread?.interrupt()
        // Destruir TTS
        tts?.let {
            it.stop()
            it.shutdown()
        }
        super.onDestroy()
    }

    /**
     * With the standard constants, SUCCESS is 0 and ERROR is -1, so both checks pick out the same
     * statuses.
     */
    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            val currentLanguage = Locale.getDefault()
            val tempLanguage: Locale
            // Any Spanish locale is narrowed to Mexico, so es-ES becomes es-MEX, while en-US is
            // passed through unchanged.
            tempLanguage = if (currentLanguage.language == "es") {
                Locale("es", "MEX")
            } else {
                Locale.getDefault()
            }
            tts!!.language = tempLanguage
        }
        if (status == TextToSpeech.SUCCESS) {
            // Relies on speechRecognizer from onCreate. countryData is null for an unknown SIM
            // country, and the listener then opens the country screen.
            tts!!.setOnUtteranceCompletedListener(UtteranceListenerFactory().createListener(tts!!, this, speechRecognizer!!, countryData))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only results with request code 1010 are handled. Index 0 is read as the camera
        // permission and index 1 as audio, matching the analytics labels below.
        if (requestCode == 1010) {
            // Si ya se puede usar la cámara y el audio.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // When the country is known and the stored value is the literal "ninguno", the
                // detected name is spoken for confirmation; any other stored value opens the bill
                // screen and keeps this activity. An unknown country opens the country screen and
                // finishes this activity.
                if (countryData != null) {
                    if (countryPreferences!!.countryJson == "ninguno") {
                        // Builds "<zing_reconocio_pais> <nombre>, <es_correcto>,
                        // <responde_vibracion>".
                        val confirmation = getText(R.string.zing_reconocio_pais).toString() + ' ' + countryData!!.nombre + ", " + getText(R.string.es_correcto) + ", " + getText(R.string.responde_vibracion)
                        Speaker.speak(confirmation, 700, tts!!)
                        runDelayed()
                    } else {
                        startActivity(Intent(this, ZingRecoBillActivity::class.java))
                    }
                } else {
                    startActivity(Intent(this, ZCambioPaisActivity::class.java))
                    finish()
                }
            } else {
                // Camera is tested first, so a camera grant is always logged as "Uso de Cámara".
                // Every partial or refused result then speaks the faltan_permisos text with id
                // 602.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tracker!!.send(HitBuilders.EventBuilder()
                            .setCategory("Main")
                            .setAction("Respondió Solicitud")
                            .setLabel("Uso de Cámara")
                            .build())
                } else if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    tracker!!.send(HitBuilders.EventBuilder()
                            .setCategory("Main")
                            .setAction("Respondió Solicitud")
                            .setLabel("Uso de Audio")
                            .build())
                } else {
                    tracker!!.send(HitBuilders.EventBuilder()
                            .setCategory("Main")
                            .setAction("Respondió Solicitud")
                            .setLabel("Ningun Permiso")
                            .build())
                }
                Speaker.speak(getString(R.string.faltan_permisos), 602, tts!!)
            }
        }
    }

    /**
     * Logs a screen view each time the activity comes back to the foreground, not only on
     * creation.
     */
    override fun onResume() {
        super.onResume()
        // Enviamos el nombre de la vista.
        tracker!!.setScreenName("Main")
        // Enviamos los datos.
        tracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Only stops the current utterance; the engine stays bound for reuse and is shut down in
     * onDestroy.
     */
    override fun onPause() {
        delayThread?.interrupt()
        tts?.stop()
        super.onPause()
    }

    // Espera medio segundo en un hilo aparte.
    fun runDelayed() {
        delayThread = object : Thread() {
            override fun run() {
                try {
                    sleep(500) // Un medio segundo (de preferencia).
                } catch (ex: InterruptedException) {
                    ex.printStackTrace()
                }
            }
        }
        delayThread!!.start()
    }
}

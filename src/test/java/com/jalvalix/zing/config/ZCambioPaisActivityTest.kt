/*
 * Robolectric tests drive the country setup screen by voice through the Device helpers. Each test
 * opens the screen, waits for its prompt, hands it a heard phrase with say, and then checks three
 * things: the spoken (text to id) pairs, the country JSON saved in CountryPreferences, and the
 * next screen started. The spoken list is shared through Device and is cleared before each test.
 * The flow tests call openAndAsk first, because it checks the opening prompt and the pending
 * recognizer intent.
 */
package com.jalvalix.zing.config

import android.os.Vibrator
import android.speech.RecognizerIntent
import com.jalvalix.zing.Device
import com.jalvalix.zing.Device.awaitSpoken
import com.jalvalix.zing.Device.listening
import com.jalvalix.zing.Device.nextScreen
import com.jalvalix.zing.Device.open
import com.jalvalix.zing.Device.say
import com.jalvalix.zing.Device.spoken
import com.jalvalix.zing.R
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.speech.CountryData
import com.jalvalix.zing.util.CountryPreferences
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZCambioPaisActivityTest {
    private val app get() = Device.app

    @Before
    fun device() {
        // Clearing makes index 0 this test's first utterance.
        spoken.clear()
    }

    private fun openAndAsk(): ZCambioPaisActivity {
        val screen = open(ZCambioPaisActivity::class.java).get()
        awaitSpoken(1)
        // The prompt is dime_pais_moneda followed by " dólar o euro", spoken under id "0".
        assertEquals(app.getString(R.string.dime_pais_moneda) + " dólar o euro" to "0", spoken[0])
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening()!!.action)
        return screen
    }

    @Test
    fun closingTheScreenInterruptsNotTheMainThread() {
        // The screen is only paused and stopped here, and Device.idle runs posted work before
        // destroy; the check is that teardown leaves the test thread uninterrupted.
        val screen = open(ZCambioPaisActivity::class.java).pause().stop()
        Device.idle()
        screen.destroy()
        assertFalse(Thread.currentThread().isInterrupted)
    }

    @Test
    fun aCountryAndCurrencyAreSavedThenTheBillScreenOpens() {
        val screen = openAndAsk()
        say("pesos de México")
        assertEquals("Felicidades, configuraste pesos de México" to "12", spoken.last())
        // The saved value is CountryData as JSON, so "pesos de México" resolves to iso code "mx".
        assertEquals("mx", Gson().fromJson(CountryPreferences(app).countryJson, CountryData::class.java).getCodIso())
        assertEquals(ZingRecoBillActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pesosAloneAskForTheCountry() {
        val screen = openAndAsk()
        val asked = listening()
        say("pesos")
        assertEquals(app.getString(R.string.pregunta_pais_reco) to "-1", spoken.last())
        // A new recognizer intent shows that listening restarted instead of reusing the earlier
        // request.
        assertNotSame(asked, listening())
        // "ninguno" is what countryJson holds while no country has been saved.
        assertEquals("ninguno", CountryPreferences(app).countryJson)
        assertNull(nextScreen())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theCueVibratesAndSilenceIsAskedForAgain() {
        openAndAsk()
        Device.readyForSpeech()
        // Device.readyForSpeech triggers the 200 ms vibration cue.
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        val asked = listening()
        // An empty phrase counts as not understood and is asked for again.
        say("")
        assertEquals(app.getString(R.string.no_entendi) + " " + app.getString(R.string.despues_vibracion_repite) to "-1", spoken.last())
        assertNotSame(asked, listening())
        assertEquals("ninguno", CountryPreferences(app).countryJson)
    }
}

/*
 * Robolectric tests of the bill screen, driven through the Vuforia stub. openIn saves a country as
 * JSON and can add an isoPais extra. Frames are then fed with Vuforia.onFrame, and Device.idle
 * runs the resulting speech before the spoken pairs are checked. RecognitionState is static and is
 * reset before each test. The controller is torn down after each test so that tracking and the
 * alert loop stop.
 */
package com.jalvalix.zing.opciones

import android.content.Intent
import android.os.Vibrator
import android.widget.TextView
import com.jalvalix.zing.Device
import com.jalvalix.zing.Device.nextScreen
import com.jalvalix.zing.Device.open
import com.jalvalix.zing.Device.spoken
import com.jalvalix.zing.R
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.currency.CountryResolver
import com.jalvalix.zing.util.CountryPreferences
import com.jalvalix.zing.util.RecognitionState
import com.google.gson.Gson
import com.vuforia.State
import com.vuforia.Vuforia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ZingRecoBillActivityTest {
    private val app get() = Device.app
    /**
     * The controller is kept so close can pause, stop and destroy it; null skips teardown.
     */
    private var screen: ActivityController<ZingRecoBillActivity>? = null

    @Before
    fun device() {
        spoken.clear()
        // Resetting keeps a recognized bill or alert count from leaking between tests.
        RecognitionState.setBillRecognized(false)
        RecognitionState.setAlertCount(0)
    }

    @After
    fun close() {
        // Ends tracking and the alert loop.
        screen?.pause()?.stop()?.destroy()
    }

    private fun openIn(savedIso: String?, isoPais: String?): ZingRecoBillActivity {
        if (savedIso != null) {
            // The country is stored as the JSON of getCountryInfo; a null savedIso leaves the
            // preferences untouched.
            CountryPreferences(app).setCountryJson(Gson().toJson(CountryResolver().getCountryInfo(savedIso, app)))
        }
        val intent = Intent(app, ZingRecoBillActivity::class.java)
        // Without the extra, only the saved country picks the currency.
        if (isoPais != null) intent.putExtra("isoPais", isoPais)
        screen = open(ZingRecoBillActivity::class.java, intent)
        return screen!!.get()
    }

    @Test
    fun billsAreNamedInTheSavedCountrysCurrency() {
        openIn("mx", "default")
        // Mexico selects the billetes_mexico.xml dataset.
        assertEquals("billetes_mexico.xml", Vuforia.getDataSet())
        Vuforia.onFrame(State("cienfrente"))
        Device.idle()
        // Once the amount is spoken the alerts start again (id 6) and the next bill can be named.
        assertEquals(listOf("100 Pesos" to "100", " " to "6"), spoken.takeLast(2))
        Vuforia.onFrame(State("veintefrente"))
        Device.idle()
        assertEquals(listOf("20 Pesos" to "20", " " to "6"), spoken.takeLast(2))
        // A target name with no bill value must add nothing to spoken.
        val before = spoken.size
        Vuforia.onFrame(State("billete_desconocido"))
        Device.idle()
        assertEquals(before, spoken.size)
    }

    @Test
    fun theMenusCurrencyWinsOverTheSavedCountry() {
        // The "us" extra overrides the saved "mx".
        openIn("mx", "us")
        Vuforia.onFrame(State("unofrente"))
        Device.idle()
        // Index 1 skips the screen's opening utterance.
        assertEquals(app.getString(R.string.un_dolar) to "1", spoken[1])
    }

    @Test
    fun theAlertLoopStartsWhenTheBlankUtteranceEnds() {
        var alarm: ShadowMediaPlayer? = null
        // The listener captures the alarm player the screen creates.
        ShadowMediaPlayer.setCreateListener { _, player -> alarm = player }
        val bills = openIn("mx", null)
        assertEquals(" " to "604", spoken.single())
        // The counter view shows the alert count after the first round.
        assertEquals("1", bills.findViewById<TextView>(R.id.contZingRecoBill)!!.text.toString())
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // The vibration comes from the alert loop off the test thread, so the test polls for it
        // for up to 2 s in 20 ms steps.
        val end = System.currentTimeMillis() + 2000
        while (vibrator.milliseconds != 200L && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(200L, vibrator.milliseconds)
        assertEquals(ShadowMediaPlayer.State.STARTED, alarm!!.state)
        assertTrue(RecognitionState.getAlertCount() >= 1)
    }

    @Test
    fun withoutACountryTheCountryScreenOpens() {
        val bills = openIn(null, null)
        // Cleared so close does not tear down this already finishing screen.
        screen = null
        assertEquals(ZCambioPaisActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(bills.isFinishing)
    }
}

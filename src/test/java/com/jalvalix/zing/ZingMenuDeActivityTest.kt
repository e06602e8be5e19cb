/*
 * Drives the menu screen through Device. The country button speaks intro_menu under 0 and stays
 * disabled while the recognizer listens. It is enabled again after an answer or after silence, and
 * dólares opens the bill screen with isoPais us. The bill button passes default, and destroying
 * the menu shuts down the speech engine and destroys the recognizer.
 */
package com.jalvalix.zing

import android.os.Vibrator
import android.speech.RecognizerIntent
import android.widget.Button
import com.jalvalix.zing.Device.nextScreen
import com.jalvalix.zing.Device.open
import com.jalvalix.zing.Device.say
import com.jalvalix.zing.Device.spoken
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ZingMenuDeActivityTest {

    @Before
    fun device() {
        spoken.clear()
    }

    @Test
    fun dollarsAfterTheIntroOpenTheBillScreenInDollars() {
        val menu = open(ZingMenuDeActivity::class.java).get()
        val button = menu.findViewById<Button>(R.id.btnSeleccionarPais)!!
        assertTrue(button.performClick())
        // Idling the main looper runs what the click posted, so the intro and the listening are in
        // place before the checks.
        Device.idle()
        assertEquals(menu.getString(R.string.intro_menu) to "0", spoken.single())
        assertFalse(button.isEnabled)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, Device.listening()!!.action)
        say("dólares")
        val bills = nextScreen()!!
        assertEquals(ZingRecoBillActivity::class.java.name, bills.component!!.className)
        // us is an extra the bill screen resolves directly, instead of falling back to the saved
        // country.
        assertEquals("us", bills.getStringExtra("isoPais"))
        assertTrue(button.isEnabled)
    }

    @Test
    fun theCueVibratesAndSilenceEnablesTheCountryButtonAgain() {
        val menu = open(ZingMenuDeActivity::class.java).get()
        val button = menu.findViewById<Button>(R.id.btnSeleccionarPais)!!
        button.performClick()
        Device.idle()
        Device.readyForSpeech()
        assertEquals(200L, shadowOf(menu.getSystemService(Vibrator::class.java)).milliseconds)
        say("")
        assertEquals(menu.getString(R.string.no_entendi) to "-1", spoken.last())
        assertTrue(button.isEnabled)
        assertNull(nextScreen())
    }

    @Test
    fun leavingTheMenuReleasesTheSpeechEngineAndTheRecognizer() {
        val menu = open(ZingMenuDeActivity::class.java)
        // Runs the full teardown, as Android does when the menu is left for good.
        menu.pause().stop().destroy()
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown)
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed)
    }

    @Test
    fun theBillButtonOpensTheBillScreenInTheSavedCountry() {
        val menu = open(ZingMenuDeActivity::class.java).get()
        menu.findViewById<Button>(R.id.btnReconocerBilletes)!!.performClick()
        // default is the extra the bill screen answers with the country saved as JSON.
        assertEquals("default", nextScreen()!!.getStringExtra("isoPais"))
    }
}

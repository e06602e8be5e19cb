package com.jalvalix.zing

import android.speech.RecognizerIntent
import android.widget.Button
import com.jalvalix.zing.Device.nextScreen
import com.jalvalix.zing.Device.open
import com.jalvalix.zing.Device.say
import com.jalvalix.zing.Device.spoken
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        Device.idle()
        assertEquals(menu.getString(R.string.intro_menu) to "0", spoken.single())
        assertFalse(button.isEnabled)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, Device.listening()!!.action)
        say("dólares")
        val bills = nextScreen()!!
        assertEquals(ZingRecoBillActivity::class.java.name, bills.component!!.className)
        assertEquals("us", bills.getStringExtra("isoPais"))
        assertTrue(button.isEnabled)
    }

    @Test
    fun theBillButtonOpensTheBillScreenInTheSavedCountry() {
        val menu = open(ZingMenuDeActivity::class.java).get()
        menu.findViewById<Button>(R.id.btnReconocerBilletes)!!.performClick()
        assertEquals("default", nextScreen()!!.getStringExtra("isoPais"))
    }
}

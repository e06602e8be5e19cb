/*
 * Drives the start screen on Robolectric through Device. Each test opens ZingMainActivity, whose
 * speech engine Device brings up at once, then checks the spoken texts with their utterance ids,
 * the permission requests, the recognizer intent and the next started screen. Speech answers go in
 * with say, where an empty text is silence. Every test begins with no recorded utterances and the
 * SIM country mx. Afterwards the remote config is published as null, so one test's values don't
 * reach the next.
 */
package com.jalvalix.zing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Vibrator
import android.speech.RecognizerIntent
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import com.jalvalix.zing.Device.answerPermissions
import com.jalvalix.zing.Device.listening
import com.jalvalix.zing.Device.nextScreen
import com.jalvalix.zing.Device.open
import com.jalvalix.zing.Device.say
import com.jalvalix.zing.Device.spoken
import com.jalvalix.zing.config.ZCambioPaisActivity
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.speech.CountryData
import com.jalvalix.zing.util.CountryPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
class ZingMainActivityTest {
    private val app get() = Device.app

    @Before
    fun device() {
        spoken.clear()
        // mx makes the confirmation name México, and makes a yes save billetes_mexico.xml as the
        // currency resource.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("mx")
    }

    @After
    fun server() {
        FirebaseRemoteConfig.publish(null)
    }

    /**
     * Grants both permissions up front. Tests that skip this take the prompt and request path
     * under ids 601 and 602 instead.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun greetsWhenUpToDateThenAsksToConfirmTheSimCountry() {
        grant()
        open(ZingMainActivity::class.java)
        // Up to date and permitted: the welcome is spoken under 0, then the country confirmation
        // under 700, with the recognizer listening.
        assertEquals(app.getString(R.string.bienvenido) to "0", spoken[0])
        assertEquals("700", spoken[1].second)
        assertTrue(spoken[1].first, spoken[1].first.contains("México"))
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening()!!.action)
    }

    @Test
    fun outdatedVersionSpeaksTheUpdateMessageThenOpensTheStore() {
        FirebaseRemoteConfig.publish(Properties().apply {
            // A published version code with an update message replaces the welcome. Only that
            // message is spoken, under 603, and the store page for the package opens.
            setProperty("zing_version_code", "13")
            setProperty("zing_mensaje_actualizacion", "Actualiza")
        })
        grant()
        val main = open(ZingMainActivity::class.java).get()
        assertEquals(listOf("Actualiza" to "603"), spoken)
        val store = nextScreen()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.jalvalix.zing"), store.data)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFetchWithoutTheVersionStillGreets() {
        // A config without the version keys still leads to the welcome.
        FirebaseRemoteConfig.publish(Properties())
        grant()
        open(ZingMainActivity::class.java)
        assertEquals(app.getString(R.string.bienvenido) to "0", spoken[0])
    }

    @Test
    fun missingPermissionsArePromptedThenRequested() {
        // Nothing is granted and accessibility is on. The welcome carries the unica_vez_ad text
        // under 601, and Speaker.handleError then requests camera and audio under 1010.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        val main = open(ZingMainActivity::class.java).get()
        val prompt = app.getString(R.string.bienvenido) + " " + app.getString(R.string.unica_vez_ad)
        assertEquals(listOf(prompt to "601"), spoken)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(1010, request.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
    }

    @Test
    fun deniedPermissionsAreExplainedAndAskedAgain() {
        val main = open(ZingMainActivity::class.java).get()
        val first = shadowOf(main).lastRequestedPermission
        spoken.clear()
        // One denial among the two answers is enough: faltan_permisos is spoken under 602 and a
        // new request, not the first one, goes out under 1010.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        assertEquals(listOf(app.getString(R.string.faltan_permisos) to "602"), spoken)
        assertNotSame(first, shadowOf(main).lastRequestedPermission)
        assertEquals(1010, shadowOf(main).lastRequestedPermission.requestCode)
    }

    @Test
    fun aSavedCountryGoesFromTheWelcomeToTheBillScreen() {
        // A saved country skips the confirmation: only the welcome is spoken and the bill screen
        // opens, although the JSON holds just codIso.
        CountryPreferences(app).setCountryJson("{\"codIso\":\"mx\"}")
        grant()
        val main = open(ZingMainActivity::class.java).get()
        assertEquals(listOf(app.getString(R.string.bienvenido) to "0"), spoken)
        assertEquals(ZingRecoBillActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anUnknownSimCountryOpensTheCountryScreen() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("zz")
        grant()
        val main = open(ZingMainActivity::class.java).get()
        assertEquals(ZCambioPaisActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun yesSavesTheCountryAndOpensTheBillScreen() {
        grant()
        val main = open(ZingMainActivity::class.java).get()
        say("sí")
        val saved = Gson().fromJson(CountryPreferences(app).countryJson, CountryData::class.java)
        assertEquals("mx", saved.getCodIso())
        assertEquals("billetes_mexico.xml", saved.getRecursoMoneda())
        assertEquals(ZingRecoBillActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun noOpensTheCountryScreenWithoutSaving() {
        grant()
        val main = open(ZingMainActivity::class.java).get()
        // Without saving, the preference still reads ninguno, the value the bill screen treats as
        // no saved country.
        say("no")
        assertEquals("ninguno", CountryPreferences(app).countryJson)
        assertEquals(ZCambioPaisActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anUnclearAnswerIsAskedForAgainAndListenedTo() {
        grant()
        open(ZingMainActivity::class.java)
        val asked = listening()
        // An unclear answer gets a reply under -1, and a new listening intent replaces the old
        // one; no screen opens.
        say("quizá")
        assertEquals("-1", spoken.last().second)
        assertNotSame(asked, listening())
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening()!!.action)
        assertNull(nextScreen())
    }

    @Test
    fun theCueVibratesAndSilenceNamesTheCountryAgainThenListens() {
        grant()
        open(ZingMainActivity::class.java)
        // The cue gives a 200 ms vibration. Silence repeats the confirmation under -1 with the
        // country name, then listens again.
        Device.readyForSpeech()
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        val asked = listening()
        say("")
        assertEquals(app.getString(R.string.no_entendi_confirma) + " México" to "-1", spoken.last())
        assertNotSame(asked, listening())
        assertNull(nextScreen())
    }
}

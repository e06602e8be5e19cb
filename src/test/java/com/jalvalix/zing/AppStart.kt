package com.jalvalix.zing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import com.jalvalix.zing.currency.CountryResolver
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.jalvalix.zing.util.CountryPreferences
import com.google.gson.Gson
import com.vuforia.CameraDevice
import com.vuforia.State
import com.vuforia.Vuforia
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVibrator
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.concurrent.thread

/**
 * Not a test: the app's start. Its name matches none of surefire's default includes, so
 * `mvn test` skips it; run it with
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DforkCount=0
 * It launches ZingMainActivity (or, with -Dscreen=menu, ZingMenuDeActivity) as Android would and
 * plays the device: it prints each utterance with its id and lets it complete, answers the
 * permission dialog, and follows the screens the app opens. Each typed line is what the user says
 * while the screen listens, the image target the camera sees on the bill screen, or the label of
 * the button touched on the menu; an empty line while a screen listens is the user's silence. End
 * of input ends it. What the device does shows as it happens: the vibrations, the alarm, the torch.
 * Options: -Dsim=mx (the SIM country), -Dgranted=camera,audio (permissions granted before the
 * start; none by default), -Danswer=allow|deny (the answer to the dialog), -Daccessibility=true,
 * -Dsaved=co (the country that an earlier run saved).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val input = BufferedReader(InputStreamReader(System.`in`))
    private var screen: ActivityController<out Activity>? = null
    private var printed = 0
    private var heard: Intent? = null
    private var dialogs = 0
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val vibrator by lazy { shadowOf(Device.app.getSystemService(Vibrator::class.java)) }
    private var torch = false
    /** The prompt of the typed line being waited for, or null. */
    private var waiting: String? = null
    @Volatile private var watching = true

    @Test
    fun start() {
        val app = Device.app
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(System.getProperty("sim", "mx"))
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(System.getProperty("accessibility") == "true")
        val granted = System.getProperty("granted", "").split(",")
        if ("camera" in granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        if ("audio" in granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Saved as the app saves the confirmed country.
        System.getProperty("saved")?.let { CountryPreferences(app).setCountryJson(Gson().toJson(CountryResolver().getCountryInfo(it, app))) }
        ShadowMediaPlayer.setCreateListener { _, player -> synchronized(this) { players += player } }
        // The device's doings show as they happen while a line is awaited, never inside the app's lines.
        val watcher = thread {
            while (watching) {
                Thread.sleep(100)
                synchronized(this) { if (waiting != null) report() }
            }
        }
        show(Intent(app, if (System.getProperty("screen") == "menu") ZingMenuDeActivity::class.java else ZingMainActivity::class.java))
        while (step()) {
            // the app went on; look again
        }
        // Stopped before the last screen is left: its onPause may interrupt this thread.
        watching = false
        watcher.join()
        leave()
        println("[end]")
    }

    /** Plays the device's next part; false when the app or the input has ended. */
    private fun step(): Boolean {
        val activity = screen!!.get()
        val end = System.currentTimeMillis() + 2500
        while (true) {
            Device.idle()
            while (printed < Device.spoken.size) {
                val (text, id) = Device.spoken[printed++]
                println("[app says, id $id] $text")
            }
            val next = Device.nextScreen()
            when {
                next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> {
                    // The first dialog is answered by -Danswer, any later one by a typed allow or deny.
                    val answer = if (dialogs++ == 0) System.getProperty("answer", "allow").also { println("[permission dialog] $it") }
                            else type("[permission dialog, allow or deny]") ?: return false
                    val result = if (answer == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                    Device.answerPermissions(activity, result, result)
                    return true
                }
                next?.component != null -> return show(next)
                next != null -> println("[opens] ${next.action} ${next.data}")
                activity.isFinishing -> return false
                activity is ZingRecoBillActivity -> return type("[camera sees]")?.let { Vuforia.onFrame(State(it)) } != null
                Device.listening() != null && Device.listening() !== heard -> {
                    heard = Device.listening()
                    Device.readyForSpeech()
                    report()
                    return type("[you say]")?.let { Device.say(it) } != null
                }
                activity is ZingMenuDeActivity -> {
                    val label = type("[you touch]") ?: return false
                    listOf(R.id.btnReconocerBilletes, R.id.btnSeleccionarPais).map { activity.findViewById<Button>(it)!! }
                            .firstOrNull { it.text.toString().equals(label, true) }?.performClick()
                    return true
                }
                System.currentTimeMillis() > end -> return false
            }
            Thread.sleep(50)
        }
    }

    private fun type(prompt: String): String? {
        synchronized(this) {
            print("$prompt> ")
            System.out.flush()
            waiting = prompt
        }
        val line = input.readLine()
        synchronized(this) {
            waiting = null
            // Echoed when the input is not a terminal, so a piped session reads as a dialogue.
            if (line == null || System.console() == null) println(line ?: "")
        }
        return line
    }

    /** Prints what the device did since it last looked: the alarm, a vibration, the torch. */
    @Synchronized
    private fun report() {
        val lines = mutableListOf<String>()
        for (player in players) if (player.state == ShadowMediaPlayer.State.STARTED) {
            lines += "[device sounds the alarm]"
            // The short sound plays to its end.
            player.doStop()
            player.invokeCompletionListener()
        }
        if (vibrator.milliseconds > 0) lines += "[device vibrates ${vibrator.milliseconds} ms]".also { ShadowVibrator.reset() }
        if (!torch && CameraDevice.getInstance().isFlashTorchOn) {
            torch = true
            lines += "[device torch on]"
        }
        if (lines.isEmpty()) return
        // Shown at once, also while a typed line is waited for; its prompt is shown again below.
        if (waiting != null) println()
        lines.forEach(::println)
        waiting?.let { print("$it> ") }
        System.out.flush()
    }

    /** Leaves the current screen, and closes it when it finished, as Android would. */
    private fun leave() {
        screen?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
    }

    /** Opens the screen of the intent, leaving the one before. */
    private fun show(intent: Intent): Boolean {
        leave()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("[screen] ${type.simpleName}")
        screen = Device.open(type, intent)
        return true
    }
}

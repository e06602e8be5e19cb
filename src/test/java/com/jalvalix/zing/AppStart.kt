package com.jalvalix.zing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import com.jalvalix.zing.opciones.ZingRecoBillActivity
import com.vuforia.State
import com.vuforia.Vuforia
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Not a test: the app's start. Its name matches none of surefire's default includes, so
 * `mvn test` skips it; run it with
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DforkCount=0
 * It launches ZingMainActivity (or, with -Dscreen=menu, ZingMenuDeActivity) as Android would and
 * plays the device: it prints each utterance with its id and lets it complete, answers the
 * permission dialog, and follows the screens the app opens. Each typed line is what the user says
 * while the screen listens, the image target the camera sees on the bill screen, or the label of
 * the button touched on the menu. End of input ends it.
 * Options: -Dsim=mx (the SIM country), -Dgranted=camera,audio (permissions granted before the
 * start; none by default), -Danswer=allow|deny (the answer to the dialog), -Daccessibility=true.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val input = BufferedReader(InputStreamReader(System.`in`))
    private var screen: ActivityController<out Activity>? = null
    private var printed = 0
    private var heard: Intent? = null
    private var dialogs = 0

    @Test
    fun start() {
        val app = Device.app
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(System.getProperty("sim", "mx"))
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(System.getProperty("accessibility") == "true")
        val granted = System.getProperty("granted", "").split(",")
        if ("camera" in granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        if ("audio" in granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        show(Intent(app, if (System.getProperty("screen") == "menu") ZingMenuDeActivity::class.java else ZingMainActivity::class.java))
        while (step()) {
            // the app went on; look again
        }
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
        print("$prompt> ")
        System.out.flush()
        // Echoed when the input is not a terminal, so a piped session reads as a dialogue.
        val line = input.readLine()
        if (line == null || System.console() == null) println(line ?: "")
        return line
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

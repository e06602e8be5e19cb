/*
 * Groups stateless device helpers for an activity: reading the app's version code, mapping bill
 * label strings to face values, requesting and checking camera and microphone permissions, and
 * asking whether accessibility is on. Each check queries the system afresh through the passed
 * activity, so results reflect current grants; the only stored state is the bills list.
 */
package com.jalvalix.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.accessibility.AccessibilityManager
import com.jalvalix.bills.model.BillEntry

object PermissionChecker {

    /**
     * Readable from anywhere but only reassignable inside this object; the list itself is mutable,
     * so callers can still add or remove entries in place.
     */
    var bills : MutableList<BillEntry> = mutableListOf()
        private set


    /**
     * Reads this app's own package info with no flags and returns its version code; if the package
     * manager reports the name as not found, the stack trace is printed and 0 is returned.
     */
    fun getVersionCode(context: Activity): Int {
        var versionCode = 0
        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * Matches the label exactly and case-sensitively against fixed spellings for each
     * denomination, for example "diezatras" gives 10 and "milfrenten" gives 1000; any unlisted
     * label gives -1, which no real value uses.
     */
    fun getBillValue(billete : String) : Int{
        when (billete){
            "unofrente","unoatras" -> return 1
            "dosfrente","dosfrente1","dosatras1","dosatras" -> return 2
            "cincofrente","cinconatras","cincofrenten","cinoatras","cincoatras","cincoatras1","cincofrente1","cinconatrasn","cincoatrasn" -> return 5
            "diezfrente","diezatras","diezfrente1","diezatras1","diezfrenten","diezatrasn" -> return 10
            "veintenfrente","veintefrente","veintenatras","veintefrente1","veinteatras1","vientefrente","veinteatras","veintefrenten","veinteatrasn" -> return 20
            "cincuentafrente","cincuentaatras","cincuentafrenten","cincuentaatrasn" -> return 50
            "cienfrente","cienatras","cinatras","cienfrente1","cienatras1","cienfrenten","cienatrasn" -> return 100
            "docientosatras","docientosfrente","doscientosfrenten","doscientosatras","doscientosfrente" -> return 200
            "quinientosfrente","quinientosfrenten","quinientosfrentenn","quinientosatrasnn","quinientosatras" -> return 500
            "milfrente","milfrenten","milatras" -> return 1000
            "dosmilfrente","dosmilatras","dosmilatrasn","dosmilfrenten"-> return 2000
            "cincomilfrente","cincomilatras","cincomilfrenten","cincomilatrasn" -> return 5000
            "diezmilfrente","diezmilatras","diezmilfrenten","diezmilatrasn" -> return 10000
            "veintemilfrente","veintemilatras","veintemilatrasn","veintemilfrenten"-> return 20000
            "cincuentamilfrente","cincuentamilfrent","cincuentamilatras","cincuentamilfrenten","cincuentamilatrasn"-> return 50000
            "cienmilfrente","cienmilatras" -> return 100000

            else -> return -1
        }
    }

    /**
     * Asks for camera and microphone in one system request; the outcome arrives later in the
     * activity's permission result callback, tagged with requestCode.
     */
    fun requestPermissions(context: Activity,requestCode : Int) {
        ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), requestCode)
    }

    fun hasAllPermissions(context: Activity): Boolean {
        return ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Together with hasAllPermissions and hasAudioOnly this gives three mutually exclusive states;
     * when neither permission is granted, all three return false.
     */
    fun hasCameraOnly(context: Activity): Boolean {
        return ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
    }

    fun hasAudioOnly(context: Activity): Boolean {
        return ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Reports whether accessibility is switched on system-wide, not whether any particular service
     * is running.
     */
    fun isAccessibilityEnabled(context: Activity): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled
    }


}

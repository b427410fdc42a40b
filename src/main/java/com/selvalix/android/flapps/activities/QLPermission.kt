package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import unnamed.ServiceLauncher

/**
 * Asks for what a floating app needs before it opens: PERMISSION "PermissionOverlay" sends the
 * user to the "draw over other apps" screen, "PermissionDangerous" requests the runtime
 * PERMISSIONS. Once granted, the app is opened again with its APPID and APPDATA; otherwise
 * nothing opens.
 */
class QLPermission : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("PERMISSION") == "PermissionOverlay") {
            if (Settings.canDrawOverlays(this)) {
                openApp()
                return
            }
            try {
                startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), 17)
            } catch (e: Exception) {
                finish()
            }
        } else {
            val permissions = intent.getStringArrayExtra("PERMISSIONS")
            if (permissions.isNullOrEmpty()) {
                finish()
                return
            }
            requestPermissions(permissions, 18)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Settings.canDrawOverlays(this)) {
            openApp()
        } else {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openApp()
        } else {
            finish()
        }
    }

    fun openApp() {
        val appId = intent.getStringExtra("APPID")
        if (appId != null) {
            ServiceLauncher.sendCommand(this, appId, intent.getStringExtra("APPDATA"))
        }
        finish()
    }
}

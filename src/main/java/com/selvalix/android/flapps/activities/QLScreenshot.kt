/*
 * Asks the user for screen-capture permission through MediaProjectionManager's capture intent. It
 * then reports the outcome to every ActivesPanel window with one of two Checks codes and finishes
 * on every path.
 */
package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.content.Intent
import android.widget.Toast
import unnamed.AppHelpers
import unnamed.ActivesPanel
import unnamed.Checks

class QLScreenshot : Activity() {

    /**
     * A Char constant; toInt() gives the same request code when the request is sent and when the
     * result is checked.
     */
    private val requestCode = '\ue93a'

    companion object {
        val resultNone = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelpers.installAppCenter(this.getApplication(), this)

        try {
            val mpManager = this.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(mpManager.createScreenCaptureIntent(), requestCode.toInt())
        } catch (e: Exception) {
            Toast.makeText(this, "Cannot start media projection service.", Toast.LENGTH_SHORT).show();
            this.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Any code mismatch, cancellation or missing data takes the second branch.
        if (requestCode == this.requestCode.toInt() && resultCode == RESULT_OK && data != null) {
            ActivesPanel.forEachWindow(Checks(28));
            this.finish()
        } else {
            ActivesPanel.forEachWindow(Checks(29));
            this.finish();
        }
    }
}

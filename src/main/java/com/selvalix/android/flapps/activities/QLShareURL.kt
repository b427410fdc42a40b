package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvalix.android.flapps.R
import unnamed.AppHelpers

class QLShareURL : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelpers.installAppCenter(this.getApplication(), this)

        var url = this.intent.getStringExtra("URL")
        if (url == null) {
            url = "https://"
        }

        val sendIntent = Intent(android.content.Intent.ACTION_SEND).apply {

            setType("text/plain")
            putExtra(android.content.Intent.EXTRA_TEXT, url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // If starting the send intent directly throws, it retries through a chooser titled with
        // the common_openwith string.
        try {
            startActivity(sendIntent)
        } catch (e: Exception) {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.common_openwith)))
        }

    }

    override fun onStart() {
        super.onStart()
        finish()
    }
}

/*
 * Restores from the cloud in the background, reading credentials from a bundled asset and passing
 * CloudBackup's result code to the request's callback on the main thread.
 */
package com.selvalix.android.flapps.activities

import android.os.AsyncTask

import com.selvalix.android.flapps.cloud.CloudBackup

/**
 * Restores a backup in the background.
 */
class RestoreTask : AsyncTask<Bck2RestoreParams, Void?, RestoreResult>() {
    override fun onPostExecute(result: RestoreResult) {
        result.response(result.code)
    }

    override fun doInBackground(vararg request: Bck2RestoreParams?): RestoreResult {

        // Only the first request is used; a missing or null one throws.
        val request = request[0]!!

        val cloud = request.context.assets.open("config.backup")
        // Whitespace is trimmed so a trailing newline in the asset doesn't reach the credentials.
        val credentials = cloud.use { String(it.readBytes()) }.trim()

        return RestoreResult(
            response = request.response,
            code = CloudBackup(request.context, CloudBackup.BackupMode.RESTORE)
                .restoreFromCloud(
                    request.root,
                    request.deviceName,
                    request.fileName,
                    credentials
                )
        )
    }

}

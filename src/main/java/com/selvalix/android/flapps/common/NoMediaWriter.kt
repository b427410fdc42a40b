/*
 * Creates an empty ".nomedia" marker in the public "buddy-list" and "bookmarks" directories when
 * they exist and lack one, logging instead of throwing on failure.
 */
package com.selvalix.android.flapps.common

import android.content.Context
import com.selvalix.tools.log.FaLog
import java.io.File
import java.io.IOException

class NoMediaWriter(private val context: Context) {

    @Throws(IOException::class)
    private fun addNoMediaFile(dirName: String) {
        val dir = StorageLocations.getPublicDir(context, dirName)
        // A directory that does not exist is skipped, not created.
        if (dir.exists()) {
            if (!File(dir, ".nomedia").exists()) {
                FaLog.info("Adding .nomedia file to {}", dirName)
                File(dir, ".nomedia").createNewFile()
            }
        }
    }

    /**
     * Adds .nomedia file to all necessary directories.
     */
    fun addNoMediaFiles() {
        // One try covers both directories, so a failure on "buddy-list" also skips "bookmarks".
        try {

            addNoMediaFile("buddy-list")
            addNoMediaFile("bookmarks")

        } catch (ex: Exception) {
            FaLog.warn("Cannot add .nomedia file.", ex)
        }
    }



}

/*
 * Serves two openFile modes. A read request gets a read-only descriptor on an empty placeholder
 * file named fas-empty. A write request gets the write end of a pipe; StreamPipeThread receives
 * the read end, together with the URI remainder and a new cache file named fas-<uuid>. The
 * external cache directory is used when it exists, otherwise the internal one, and any other mode
 * or a failure in either branch returns null.
 */
package com.selvalix.android.flapps

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.StrictMode

import com.selvalix.tools.log.FaLog

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import unnamed.StreamPipeThread

class FAFileProvider: ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {

        val info = "FAFileProvider-URI: $uri"
        println(info)

        // Allows the file creation below to run on the calling thread without StrictMode
        // thread-policy violations.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)

        var path = uri.path!!
        while(path.startsWith("/")) path = path.substring(1)

        // url keeps everything after the first segment, including its leading slash: a/b/c gives
        // /b/c, and a path with a single segment gives an empty string.
        val firstPart = path.split("/")[0]
        val url = path.substring(firstPart.length)

        if (mode == "r") {
            try {
                // Falls back to the internal cache when external storage is missing, does not
                // exist or throws.
                val file = try {
                    val extcd = context!!.externalCacheDir
                    if (extcd == null || !extcd.exists())
                        File(context!!.cacheDir, "fas-empty")
                    else
                        File(context!!.externalCacheDir, "fas-empty")
                } catch (e: Exception) {
                    File(context!!.cacheDir, "fas-empty")
                }
                // createNewFile does nothing if fas-empty already exists, so read requests share
                // one file in whichever cache directory was chosen.
                file.createNewFile()
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Exception) {
                FaLog.warn("Cannot read data through pipe.", e)
            }
        }

        if (mode == "w") {
            try {
                // A random name gives each write its own cache file.
                val uuid = UUID.randomUUID().toString()
                val file = try {
                    val extcd = context!!.externalCacheDir
                    if (extcd == null || !extcd.exists())
                        File(context!!.cacheDir, "fas-" + uuid)
                    else
                        File(context!!.externalCacheDir, "fas-" + uuid)
                } catch (e: Exception) {
                    File(context!!.cacheDir, "fas-" + uuid)
                }
                val pipe = ParcelFileDescriptor.createPipe()
                // FileOutputStream creates or truncates the file before the thread starts, and the
                // caller's data arrives through pipe[0].
                StreamPipeThread(this@FAFileProvider, url, file, ParcelFileDescriptor.AutoCloseInputStream(pipe[0]), FileOutputStream(file)).start()
                return pipe[1]
            } catch (e: Exception) {
                FaLog.warn("Cannot write data through pipe.", e)
            }
        }

        return null
    }

    companion object {
        /**
         * Row count returned by delete and update, which change nothing.
         */
        const val defaultValue = 0
    }
}

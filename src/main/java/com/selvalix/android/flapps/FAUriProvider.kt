package com.selvalix.android.flapps

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.util.Base64

import com.selvalix.tools.log.FaLog

import java.io.File
import java.nio.charset.Charset

import unnamed.AdState
import unnamed.DocumentType
import unnamed.FileItemFactory
import unnamed.LambdaSwitch
import unnamed.PathResolver
import unnamed.StorageVolumeProvider
import unnamed.StreamPipeThread

class FAUriProvider: ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {

        // Saved so the finally block restores the caller's policy even when openPipeForUri throws.
        val policy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        return try {
            openPipeForUri(uri, mode)
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    fun openPipeForUri(uri: Uri, mode: String?): ParcelFileDescriptor? {
        if (mode == "r") {
            try {
                var path = uri.path!!
                while(path.startsWith("/")) path = path.substring(1)
                while(path.endsWith("/")) path = path.substring(0, path.length-1)

                // Only the first segment is decoded, so any later segments do not change the
                // result.
                val firstPart = path.split("/")[0]
                // Invalid Base64 throws and is caught below, which gives null. Unlike the ad-block
                // provider, this text keeps its case.
                val url = String(Base64.decode(firstPart, Base64.NO_WRAP), Charset.forName("utf-8"))

                FaLog.info("FA-URI PROVIDER: {}", url)


                if (url.startsWith("fai://")) {
                    val resolved = PathResolver.resolveWithMode(context!!, DocumentType.NONE, url.substring(6), true)
                    val pipe = ParcelFileDescriptor.createPipe()
                    StreamPipeThread(LambdaSwitch(10.toByte(), resolved), ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), 2.toByte()).start()
                    return pipe[0]
                }

                val results = ArrayList<Any>()

                // A fresh AdState, StorageVolumeProvider and FileItemFactory are built for each
                // request.
                val adState = AdState()
                val sp = StorageVolumeProvider(context!!, adState)
                val fif = FileItemFactory(context!!, adState, 0.toByte())

                val fileItem = try {
                    (if (url.startsWith("fa-file://")) {
                        sp.getVolume(File(url.substring(10)), false)
                    } else null) ?: (fif.fromUrl(url) ?: null)
                } catch (e: Exception) {
                    FaLog.warn("Cannot synchronously unmarshall file.", e)
                    null
                }

                // An unresolved item falls through to return null rather than an empty pipe.
                if (fileItem != null) {
                    val pipe = ParcelFileDescriptor.createPipe()
                    StreamPipeThread(LambdaSwitch(11.toByte(), fileItem), ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), 2.toByte()).start()
                    return pipe[0]
                }
            } catch (e: Exception) {
                FaLog.warn("Cannot read data through pipe.", e)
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

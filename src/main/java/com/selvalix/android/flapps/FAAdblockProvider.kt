/*
 * Answers ad-block lookups and edits to the exception list through openFile. The URI path is
 * Base64 text that decodes to either a command or a host~target pair, and every answer is the read
 * end of a pipe. A loader thread named FaAdblockLoad is started from onCreate, and lookups wait on
 * the listReady flag before they read blockedHosts. readyLock guards the ready flag, the loader
 * start and reads of blockedHosts. The user's exception domains are read lazily from the adblock
 * exceptions.data file and rewritten after each change.
 */
package com.selvalix.android.flapps

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Base64

import com.selvalix.tools.log.FaLog

import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.Locale

import kotlin.text.Charsets

import unnamed.AppDispatchRunnable
import unnamed.AppUtils
import unnamed.FileUtils
import unnamed.StreamPipeThread

class FAAdblockProvider: ContentProvider() {

    /**
     * Cleared before a load or reload; awaitListReady checks it under readyLock.
     */
    var listReady = false
    /**
     * Makes sure the exceptions file is read at most once, on the first openFile call.
     */
    var exceptionsLoaded = false
    /**
     * Non-null once a loader thread exists; startLoading will not create a second thread while
     * this is set.
     */
    var loaderThread: Thread? = null
    /**
     * Targets that get the blocked answer; this class reads it only while holding readyLock.
     */
    val blockedHosts = HashSet<String>()
    /**
     * Domains the user allowed; a match on either the page host or the target skips blocking.
     * Insertion order sets the line order of the saved file and of the list answer.
     */
    var exceptions  = LinkedHashSet<String>()
    val readyLock = Object()

    /** Wait (up to 5 seconds) until the one-shot list loader finished. */
    fun awaitListReady() {
        // wait(remaining) needs readyLock held and releases it while sleeping. The method returns
        // once listReady is true, when the 5 second deadline passes, or on interrupt; in the last
        // two cases the lookup goes on with whatever blockedHosts holds.
        synchronized(readyLock) {
            if (listReady) return
            startLoading()
            val deadline = System.currentTimeMillis() + 5_000
            while (!listReady) {
                // Recomputed on each pass so that early wakeups do not stretch the total wait past
                // the deadline.
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0) {
                    FaLog.warn("The adblock list is not ready; answering without it.")
                    return
                }
                try {
                    readyLock.wait(remaining)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }

    /** Starts the (single) background loader thread, if it is not running yet. */
    fun startLoading() {
        // Every caller in this class holds readyLock, so the null check and the assignment below
        // cannot interleave. The thread is a daemon, so it does not keep the process alive.
        if (loaderThread != null) return
        listReady = false
        val thread = Thread(AppDispatchRunnable(23.toByte(), this), "FaAdblockLoad")
        thread.isDaemon = true
        loaderThread = thread
        thread.start()
    }

    override fun onCreate(): Boolean {
        synchronized(readyLock) {
            startLoading()
        }
        return true
    }

    /**
     * Only openFile does work; query, getType and insert answer null.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = defaultValue

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {

        try {
            // Strips leading and trailing slashes so only the encoded segment is decoded.
            var path = uri.path!!
            while (path.startsWith("/")) path = path.substring(1)
            while (path.endsWith("/")) path = path.substring(0, path.length-1)

            // Lowercasing the whole decoded text makes command prefixes and domains
            // case-insensitive. Invalid Base64 throws, and the outer catch then returns null.
            val url = String(Base64.decode(path, Base64.NO_WRAP), Charset.forName("utf-8")).lowercase(Locale.ROOT)

            // The flag is set before the read, so a missing or unreadable file leaves an empty set
            // and is never retried. Blank lines are dropped.
            if (!exceptionsLoaded) {
                exceptionsLoaded = true
                try {
                    exceptions = AppUtils.readUtf8(FileUtils.createFile(context, "adblock", "exceptions.data")).lines().filter { it.isNotEmpty() }.toCollection(LinkedHashSet())
                } catch (e: Exception) {
                    exceptions = LinkedHashSet()
                }
            }

            // A refresh clears the ready flag and asks for a new load; the reply byte is written
            // by the later refresh branch.
            if (url == "refresh") synchronized(readyLock) {
                listReady = false
                startLoading()
            }

            // excd:<domain> removes an exception, saves the whole set and answers byte 1, even
            // when the domain was not in the set.
            if (url.startsWith("excd:")) {
                val dom = url.substring(5).lowercase(Locale.ROOT)
                exceptions.remove(dom)
                AppUtils.writeBytes(FileUtils.createFile(context, "adblock", "exceptions.data"), exceptions.joinToString("\n").toByteArray(charset("UTF-8")))
                val pipe = ParcelFileDescriptor.createPipe()
                ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(1) }
                return pipe[0]
            }

            // exc:<domain> adds an exception and rewrites the file only when the set actually
            // changed; the answer is byte 1 either way.
            if (url.startsWith("exc:")) {
                val dom = url.substring(4).lowercase(Locale.ROOT)
                if (!exceptions.contains(dom)) {
                    exceptions.add(dom)
                    AppUtils.writeBytes(FileUtils.createFile(context, "adblock", "exceptions.data"), exceptions.joinToString("\n").toByteArray(charset("UTF-8")))
                }
                val pipe = ParcelFileDescriptor.createPipe()
                ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(1) }
                return pipe[0]
            }

            if (url == "list") {
                val pipe = ParcelFileDescriptor.createPipe()
                // The newline-joined exception list goes to StreamPipeThread together with the
                // pipe's write end, and the caller reads it from pipe[0].
                StreamPipeThread(ByteArrayInputStream(exceptions.joinToString("\n").toByteArray(Charsets.UTF_8)), ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), 0.toByte()).start()
                return pipe[0]
            }

            if (url == "refresh") {
                val pipe = ParcelFileDescriptor.createPipe()
                ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(1) }
                return pipe[0]
            }

            // The list usually is already loaded at this point (the loader is started
            // from onCreate); we only wait when it is really needed.
            awaitListReady()

            // Any other text must have the form host~target; for example,
            // example.org~ads.example.com gives host example.org and target ads.example.com.
            // Without a ~, hostpair[1] throws and the outer catch returns null.
            val hostpair = url.split("~")

            val host = hostpair[0].lowercase(Locale.ROOT)
            val target = hostpair[1].lowercase(Locale.ROOT)


            // Answer with a single marker byte: 1 = blocked, 0 = allowed.
            val pipe = ParcelFileDescriptor.createPipe()
            // An exception on either the page host or the request target lets the request through
            // without checking blockedHosts.
            if (!exceptions.contains(host) && !exceptions.contains(target)) {
                val blocked = synchronized(readyLock) {
                    try {
                        // Matches either the exact target or its base domain, so ads.example.com
                        // is blocked when blockedHosts holds example.com.
                        blockedHosts.contains(target) || blockedHosts.contains(extractBaseDomain(target))
                    } catch (e: Exception) {
                        FaLog.warn("Exception in Adblock provider.", e)
                        // This escapes the synchronized block and reaches the outer catch, so a
                        // failed lookup answers null rather than a marker byte.
                        throw IllegalMonitorStateException()
                    }
                }
                if (blocked) {
                    ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(1) }
                    FaLog.debug("Blocking: {}", target)
                    return pipe[0]
                }
            }
            // Allowed answer. One byte fits in the pipe buffer, so writing it before returning the
            // read end does not block.
            ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(0) }
            return pipe[0]

        } catch (e: Exception) {
            FaLog.warn("Exception in Adblock provider.", e)
        }

        // Reached only after an exception has been caught and logged.
        return null
    }

    companion object {
        /**
         * Row count returned by delete and update, which change nothing.
         */
        const val defaultValue = 0

        @JvmStatic
        fun extractBaseDomain(host: String): String {
            try {
                val parts = host.split('.')
                if (parts[parts.size - 2] == "com" || parts[parts.size - 2] == "co") {
                    if (parts.size != 2)
                        return parts[parts.size - 3] + "." + parts[parts.size - 2] + "." + parts[parts.size - 1]
                    else
                        return host
                }
                if (parts.size >= 2)
                    return parts[parts.size - 2] + "." + parts[parts.size - 1]
            } catch (e: Exception) {
                FaLog.warn("Cannot parse base domain.", e)
            }
            return "---"
        }
    }
}

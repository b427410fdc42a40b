/*
 * Collects the app's shared helpers: an abstract platform base whose companion holds static
 * utilities for storage, permissions, receivers, coroutines, files, metadata atoms, toolbar and
 * purchase settings, and clipboard history. Vector path strings flow from parsePathData through
 * nextStart and getFloats into PathDataNode arrays, which appendPathNodes replays onto an
 * android.graphics.Path while carrying pen and control-point state from node to node. Clipboard
 * history lives in ClipboardPage.clipboardItems, newest first, and is changed only while holding
 * ClipboardPage.lock by capture, copy, load and save. Load and save use one binary layout in the
 * file that openHistoryStore creates once and caches. getInstance lazily picks a PlatformUtils
 * subclass by SDK level and keeps it in storage.
 */
package unnamed

import android.app.Activity
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StatFs
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.ads.zzajt
import com.google.android.gms.internal.ads.zzajz
import com.google.android.gms.internal.ads.zzake
import com.google.android.gms.internal.ads.zzap
import com.google.android.gms.internal.ads.zzeh
import com.google.android.gms.internal.ads.zzeu
import com.google.android.gms.internal.ads.zzfx
import com.google.android.gms.internal.ads.zzgb
import com.google.android.gms.internal.ads.zzgxj
import com.google.android.gms.internal.ads.zzgxm
import com.google.android.gms.internal.ads.zzt
import com.google.android.gms.internal.play_billing.zzhm
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.math.min

/**
 * Base type for the per-SDK platform helpers that getInstance hands out; subclasses must supply
 * createHandler and may override the open methods.
 */
abstract class AppUtils2 : PlatformServices {

    init {
        AtomicInteger(1)
    }

    /**
     * Returns the free space under the data directory in KB, or -1 when StatFs or anything else
     * throws.
     */
    open fun getAvailableStorageKb(): Int {
        val kb: Long

        try {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Free blocks times block size in bytes; for example, 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 bytes, which is 4,000,000 KB.
            val bytesAvailable = stat.availableBlocksLong * stat.blockSizeLong
            // Capped at Int.MAX_VALUE so that the later toInt cannot wrap to a negative value on
            // very large volumes.
            kb = min(bytesAvailable / (1024L), Int.MAX_VALUE.toLong())
        } catch (e: Throwable) {
            return -1
        }

        return kb.toInt()
    }

    companion object {
        /**
         * Cache for getInstance; because it is a public field, a value set here before the first
         * getInstance call is returned as is.
         */
        @JvmField
        var storage: PlatformUtils? = null

        /** Called before a ready-built background drawable is set on a view; it needs no preparing. */
        @JvmStatic
        fun prepareBackground() {
        }

        /**
         * True only when both arrays are non-null, have the same length and each pair at the same
         * index has the same command character and the same number of floats. The float values
         * themselves are never compared, and case matters, so 'L' and 'l' differ.
         */
        @JvmStatic
        fun hasSameCommands(nodesFrom: Array<PathDataNode>?, nodesTo: Array<PathDataNode>?): Boolean {
            if (nodesFrom == null || nodesTo == null) return false
            if (nodesFrom.size != nodesTo.size) return false
            for (i in nodesFrom.indices) {
                val pathData0: PathDataNode = nodesFrom[i]
                val pathData1: PathDataNode = nodesTo[i]
                if (pathData0.type != pathData1.type || pathData0.points.size != pathData1.points.size) {
                    return false
                }
            }
            return true
        }

        /**
         * Returns the platform result for the permission, where 0 means granted and -1 means
         * denied. A null permission is reported through ErrorLogger and answered with 0.
         */
        @JvmStatic
        fun checkPermissionStatus(context: Context, permission: String?): Int {
            if (permission == null) {
                ErrorLogger.report("permission must be non-null")
                return 0
            }
            // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so its status is taken
            // from whether the app's notifications are enabled instead of from checkPermission.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                    "android.permission.POST_NOTIFICATIONS",
                    permission
                )
            ) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    0
                } else {
                    -1
                }
            }
            // Checks the permission for this process's own pid and uid.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        @JvmField
        var loaded = false

        /**
         * Volatile, so a value written by one thread is seen by reads on others; null is a third
         * state besides true and false.
         */
        @JvmField
        @Volatile
        var cachedPurchaseMark: Boolean? = null

        /**
         * Created once when the companion initializes and then shared by every caller through the
         * JvmField.
         */
        @JvmField
        val undefinedMarker = ClosedMarker("UNDEFINED", 1.toByte())

        @JvmField
        val reusableClaimedMarker = ClosedMarker("REUSABLE_CLAIMED", 1.toByte())

        @JvmField
        val unitSentinel = SentinelValue(2.toByte())

        @JvmField
        val lockSentinel = SentinelToken(12.toByte())

        /**
         * Replays parsed nodes onto path, one segment per group of floats, so a 'C' node with 12
         * floats draws two cubics. The params length of each node must be a multiple of that
         * command's step, or indexing past the end throws. Lower-case commands are relative to the
         * current pen position and upper-case ones are absolute.
         */
        @JvmStatic
        fun appendPathNodes(nodes: Array<PathDataNode>, path: Path) {
            // Holds, in order, current x and y, previous control x and y, and subpath start x and
            // y, so that each node continues from where the previous one ended.
            val state = FloatArray(6)
            // Starts as 'm', which is not a curve command, so a leading S, s, T or t finds no
            // control point to reflect.
            var prevCmd = 'm'
            for (node in nodes) {
                val type = node.type
                val params = node.points
                var currentX = state[0]
                var currentY = state[1]
                var prevControlX = state[2]
                var prevControlY = state[3]
                var pathStartX = state[4]
                var pathStartY = state[5]
                // Number of floats one segment of this command consumes; 'Z' takes none but gets 2
                // so the inner loop still advances and ends, since its params are empty.
                val step = when (type) {
                    'A', 'a' -> 7
                    'C', 'c' -> 6
                    'H', 'h', 'V', 'v' -> 1
                    'Q', 'q', 'S', 's' -> 4
                    'Z', 'z' -> {
                        path.close()
                        // Path is closed here, but we need to move the pen to the
                        // closed position. So we cache the segment's starting position,
                        // and restore it here.
                        path.moveTo(pathStartX, pathStartY)
                        currentX = pathStartX
                        prevControlX = currentX
                        currentY = pathStartY
                        prevControlY = currentY
                        2
                    }

                    else -> 2
                }
                // Walks the floats one segment at a time, so repeated coordinate groups in one
                // node act as repeated commands of the same type.
                var i = 0
                while (i < params.size) {
                    var dx1: Float
                    var dy1: Float
                    var dx2: Float
                    var dy2: Float
                    var curX: Float
                    var curY: Float
                    when (type) {
                        'A' -> {
                            // An absolute arc uses indices 5 and 6 as its end point, which becomes
                            // the new pen position; indices 3 and 4 are flags that count as true
                            // when nonzero.
                            val r = params[i + 5]
                            val curY1 = params[i + 6]
                            val rArc = params[i + 0]
                            val rArc1 = params[i + 1]
                            val theta = params[i + 2]
                            val largeArc = params[i + 3] != 0f
                            val sweepArc = params[i + 4] != 0f
                            PathDataNode.addArc(
                                path, currentX, currentY, r, curY1,
                                rArc, rArc1, theta, largeArc, sweepArc
                            )
                            currentX = params[i + 5]
                            currentY = params[i + 6]
                            prevControlX = currentX
                            prevControlY = currentY
                        }

                        'a' -> {
                            // For a relative arc only the end point is offset by the pen position,
                            // while radii, rotation and flags are used as given.
                            val r = params[i + 5] + currentX
                            val curY1 = params[i + 6] + currentY
                            val rArc = params[i + 0]
                            val rArc1 = params[i + 1]
                            val theta = params[i + 2]
                            val largeArc = params[i + 3] != 0f
                            val sweepArc = params[i + 4] != 0f
                            PathDataNode.addArc(
                                path, currentX, currentY, r, curY1,
                                rArc, rArc1, theta, largeArc, sweepArc
                            )
                            currentX += params[i + 5]
                            currentY += params[i + 6]
                            prevControlX = currentX
                            prevControlY = currentY
                        }

                        'C' -> {
                            // The second control point (indices 2 and 3) is kept so that a
                            // following S or s can mirror it.
                            path.cubicTo(
                                params[i + 0], params[i + 1],
                                params[i + 2], params[i + 3],
                                params[i + 4], params[i + 5]
                            )
                            currentX = params[i + 4]
                            currentY = params[i + 5]
                            prevControlX = params[i + 2]
                            prevControlY = params[i + 3]
                        }

                        'c' -> {
                            path.rCubicTo(
                                params[i + 0], params[i + 1],
                                params[i + 2], params[i + 3],
                                params[i + 4], params[i + 5]
                            )
                            // Control points of relative curves are stored as absolute
                            // coordinates, so the reflection in S, s, T and t works the same
                            // whatever mixes of absolute and relative commands came before.
                            prevControlX = currentX + params[i + 2]
                            prevControlY = currentY + params[i + 3]
                            currentX += params[i + 4]
                            currentY += params[i + 5]
                        }

                        'H' -> {
                            path.lineTo(params[i + 0], currentY)
                            currentX = params[i + 0]
                        }

                        'h' -> {
                            path.rLineTo(params[i + 0], 0f)
                            currentX += params[i + 0]
                        }

                        'L' -> {
                            path.lineTo(params[i + 0], params[i + 1])
                            currentX = params[i + 0]
                            currentY = params[i + 1]
                        }

                        'l' -> {
                            path.rLineTo(params[i + 0], params[i + 1])
                            currentX += params[i + 0]
                            currentY += params[i + 1]
                        }

                        'M' -> {
                            currentX = params[i + 0]
                            currentY = params[i + 1]
                            if (i > 0) {
                                // According to the spec, if a moveto is followed by multiple
                                // pairs of coordinates, the subsequent pairs are treated as
                                // implicit lineto commands.
                                path.lineTo(currentX, currentY)
                            } else {
                                path.moveTo(currentX, currentY)
                                pathStartX = currentX
                                pathStartY = currentY
                            }
                        }

                        'm' -> {
                            currentX += params[i + 0]
                            currentY += params[i + 1]
                            if (i > 0) {
                                // According to the spec, if a moveto is followed by multiple
                                // pairs of coordinates, the subsequent pairs are treated as
                                // implicit lineto commands.
                                path.rLineTo(params[i + 0], params[i + 1])
                            } else {
                                path.rMoveTo(params[i + 0], params[i + 1])
                                pathStartX = currentX
                                pathStartY = currentY
                            }
                        }

                        'Q' -> {
                            path.quadTo(
                                params[i + 0], params[i + 1],
                                params[i + 2], params[i + 3]
                            )
                            prevControlX = params[i + 0]
                            prevControlY = params[i + 1]
                            currentX = params[i + 2]
                            currentY = params[i + 3]
                        }

                        'q' -> {
                            path.rQuadTo(params[i + 0], params[i + 1], params[i + 2], params[i + 3])
                            prevControlX = currentX + params[i + 0]
                            prevControlY = currentY + params[i + 1]
                            currentX += params[i + 2]
                            currentY += params[i + 3]
                        }

                        'T' -> {
                            // Smooth quadratic: after a quadratic command the control point is the
                            // previous one mirrored about the pen, otherwise it is the pen itself.
                            // For example, with the pen at (10,10) and the previous control at
                            // (5,0), the control becomes (15,20).
                            curX = currentX
                            curY = currentY
                            if (prevCmd == 'q' || prevCmd == 't'
                                || prevCmd == 'Q' || prevCmd == 'T'
                            ) {
                                curX = 2 * currentX - prevControlX
                                curY = 2 * currentY - prevControlY
                            }
                            currentX = params[i + 0]
                            currentY = params[i + 1]
                            path.quadTo(curX, curY, currentX, currentY)
                            prevControlX = curX
                            prevControlY = curY
                        }

                        't' -> {
                            // Relative form of T: dx1 and dy1 are the mirrored control point as an
                            // offset from the pen, or zero when the previous command was not
                            // quadratic.
                            dx1 = 0f
                            dy1 = 0f
                            if (prevCmd == 'q' || prevCmd == 't'
                                || prevCmd == 'Q' || prevCmd == 'T'
                            ) {
                                dx1 = currentX - prevControlX
                                dy1 = currentY - prevControlY
                            }
                            path.rQuadTo(dx1, dy1, params[i + 0], params[i + 1])
                            prevControlX = currentX + dx1
                            prevControlY = currentY + dy1
                            currentX += params[i + 0]
                            currentY += params[i + 1]
                        }

                        'V' -> {
                            path.lineTo(currentX, params[i + 0])
                            currentY = params[i + 0]
                        }

                        'v' -> {
                            path.rLineTo(0f, params[i + 0])
                            currentY += params[i + 0]
                        }


                        'S' -> {
                            // Smooth cubic: the first control point mirrors the previous cubic's
                            // second control point about the pen, and equals the pen when the
                            // previous command was not a cubic.
                            dx2 = currentX
                            dy2 = currentY
                            if (prevCmd == 'c' || prevCmd == 's'
                                || prevCmd == 'C' || prevCmd == 'S'
                            ) {
                                dx2 = 2 * currentX - prevControlX
                                dy2 = 2 * currentY - prevControlY
                            }
                            path.cubicTo(
                                dx2, dy2,
                                params[i + 0], params[i + 1],
                                params[i + 2], params[i + 3]
                            )
                            prevControlX = params[i + 0]
                            prevControlY = params[i + 1]
                            currentX = params[i + 2]
                            currentY = params[i + 3]
                        }

                        's' -> {
                            // Relative form of S, with the mirrored control expressed as an offset
                            // from the current pen.
                            dx2 = 0f
                            dy2 = 0f
                            if (prevCmd == 'c' || prevCmd == 's'
                                || prevCmd == 'C' || prevCmd == 'S'
                            ) {
                                dx2 = currentX - prevControlX
                                dy2 = currentY - prevControlY
                            }
                            path.rCubicTo(
                                dx2, dy2,
                                params[i + 0], params[i + 1],
                                params[i + 2], params[i + 3]
                            )
                            // The stored control is the second control point, made absolute by
                            // adding the pen position before the pen moves.
                            prevControlX = currentX + params[i + 0]
                            prevControlY = currentY + params[i + 1]
                            currentX += params[i + 2]
                            currentY += params[i + 3]
                        }

                        else -> {
                            // Empty on purpose.
                        }
                    }
                    i += step
                    // Set after each segment so that the next segment in the same node, such as a
                    // second T, sees this command as its predecessor.
                    prevCmd = type
                }
                // Saves pen, control and subpath start so the next node continues from them.
                state[0] = currentX
                state[1] = currentY
                state[2] = prevControlX
                state[3] = prevControlY
                state[4] = pathStartX
                state[5] = pathStartY
                prevCmd = node.type
            }
        }


        /**
         * Reads the primary clip and puts its text at the front of the history, removing any older
         * entry with the same text so each text appears once. Plain text is preferred; HTML text
         * is added only when no plain-text entry was added. It does nothing without a history
         * store, a clipboard manager, a primary clip or a plain-text or HTML MIME type, and any
         * exception is logged.
         */
        @JvmStatic
        fun captureClipboardHistory() {
            try {
                // Without a history store nothing could be saved, so no capture happens.
                if (openHistoryStore() == null) return

                val m = ClipboardPage.clipboardManager ?: return

                if (!m.hasPrimaryClip()) return

                val cd = m.primaryClipDescription ?: return

                val cdp = m.primaryClip ?: return

                if (!cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                    !cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) return

                // Held for the whole update because copy, load and save change or read the same
                // list under this lock.
                synchronized(ClipboardPage.lock) {
                    // Capture plain text
                    var isPlainText = false
                    var htmlText = ""
                    // Each MIME type index is also used as the item index in the clip, and a
                    // failing item is logged and skipped without stopping the others.
                    for (i in 0 until cd.mimeTypeCount) {
                        if (cd.getMimeType(i) == ClipDescription.MIMETYPE_TEXT_PLAIN) {
                            try {
                                val item = cdp.getItemAt(i)
                                val text = item.text.toString()
                                if (text.isNotBlank()) {
                                    val iterator = ClipboardPage.clipboardItems.iterator()
                                    while (iterator.hasNext()) {
                                        val next = iterator.next()
                                        if (next.text == text)
                                            iterator.remove()
                                    }
                                    if (text.isNotBlank()) {
                                        ClipboardPage.clipboardItems.add(
                                            0,
                                            ActiveApp(text, System.currentTimeMillis())
                                        )
                                        isPlainText = true
                                    }
                                }
                            } catch (e: Exception) {
                                FaLog.warn("Cannot process clipboard item.", e)
                            }
                        }
                        if (cd.getMimeType(i) == ClipDescription.MIMETYPE_TEXT_HTML) {
                            try {
                                val item = cdp.getItemAt(i)
                                // Only the last HTML item seen is kept and used after the loop.
                                htmlText = item.text.toString()
                            } catch (e: Exception) {
                                FaLog.warn("Cannot process clipboard item.", e)
                            }
                        }
                    }

                    // If there is HTML, we add that
                    if (!isPlainText && htmlText.isNotBlank()) {
                        val iterator = ClipboardPage.clipboardItems.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.text == htmlText)
                                iterator.remove()
                        }
                        ClipboardPage.clipboardItems.add(
                            0,
                            ActiveApp(htmlText, System.currentTimeMillis())
                        )
                    }

                    // As the final step, we limit the entries
                    if (ClipboardPage.clipboardItems.size > 100) {
                        // The sublist is copied with toList before clear, since a sublist view
                        // would be emptied along with its backing list.
                        val newList = ClipboardPage.clipboardItems
                            .subList(0, min(ClipboardPage.clipboardItems.size, 100))
                            .toList()
                        ClipboardPage.clipboardItems.clear()
                        ClipboardPage.clipboardItems.addAll(newList)
                    }

                    // Starts a separate thread for the task and then posts another one to the main
                    // thread; a failure to post is ignored.
                    Thread(DelayedActionTask(2.toByte())).start()

                    try {
                        UiUtils2.runOnMainThread(ErrorLog(17.toByte()))
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            } catch (e: Exception) {
                FaLog.warn("Exception in clipboard app.", e)
            }
        }

        /**
         * Registers a billing receiver by SDK level: CompatUtils helpers on API 33+ and on API 26
         * to 32, and below 26 the plain registerReceiver call, which only delivers broadcasts from
         * senders holding the given permission, on the main thread because the scheduler is null.
         */
        @JvmStatic
        fun registerReceiverCompat(
            activity: ProxyBillingActivity,
            receiver: BroadcastReceiver?,
            filter: IntentFilter?
        ) {
            if (Build.VERSION.SDK_INT >= 33) {
                CompatUtils.registerBillingReceiverExported(activity, receiver, filter)
            } else if (Build.VERSION.SDK_INT >= 26) {
                CompatUtils.registerBillingReceiver(activity, receiver, filter)
            } else {
                activity.registerReceiver(
                    receiver, filter,
                    "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null
                )
            }
        }

        /**
         * Forwards to resumeContinuation with the same arguments.
         */
        @JvmStatic
        fun resumeContinuationSafely(
            value: Result<Any?>,
            cont: Continuation<Any?>
        ) = resumeContinuation(value, cont)

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun resumeContinuation(
            value: Result<Any?>,
            cont: Continuation<Any?>
        ) {
            // A dispatched continuation is resumed through its dispatcher: parked and dispatched
            // when a dispatch is needed, queued when already running unconfined, cancelled when
            // its job is no longer active. Any other continuation is resumed in place.
            cont.resumeCancellableWith(value)
        }

        /**
         * Writes the history as an int count followed by, for each entry, its text with writeUTF
         * and its time as a long; loadClipboardHistory reads the same layout in the same order.
         */
        @JvmStatic
        fun saveClipboardHistory() {
            if (openHistoryStore() == null) return

            synchronized(ClipboardPage.lock) {
                try {
                    // openHistoryStore is called again here, and it returns the cached store that
                    // the check above has already created.
                    DataOutputStream(openHistoryStore()!!.openOutputStream()).use { output ->
                        val items = ClipboardPage.clipboardItems.filter { fitsModifiedUtf8(it.text) }
                        output.writeInt(items.size)
                        for (item in items) {
                            output.writeUTF(item.text)
                            output.writeLong(item.time)
                        }
                    }
                } catch (e: Exception) {
                    FaLog.warn("Cannot save clipboard history.", e)
                }
            }
        }

        /** True when writeUTF can store the text, whose modified UTF-8 form must fit 65535 bytes. */
        private fun fitsModifiedUtf8(text: String): Boolean {
            var length = 0L
            for (c in text) {
                length += if (c.code in 1..0x7F) 1 else if (c.code > 0x7FF) 3 else 2
            }
            return length <= 65535L
        }

        /**
         * Puts the entry's full text on the system clipboard as plain text, using its first 12
         * characters as the clip label; for example, "Hello, world!" gets the label "Hello,
         * world".
         */
        @JvmStatic
        fun copyToClipboard(item: ActiveApp) {
            try {

                synchronized(ClipboardPage.lock) {
                    // Returning from inside synchronized releases the lock, so with no clipboard
                    // manager the call simply does nothing.
                    val m = ClipboardPage.clipboardManager ?: return
                    m.setPrimaryClip(
                        ClipData.newPlainText(
                            item.text.substring(
                                0,
                                min(item.text.length, 12)
                            ), item.text
                        )
                    )
                }
            } catch (e: Exception) {
                FaLog.warn("Exception in clipboard app.", e)
            }
        }

        /**
         * Stores the mark in the "Cloud" preferences under a key derived from the current device
         * id, then updates the in-memory setting and asks the service to refresh settings. A
         * failure in any step skips the steps after it and is logged.
         */
        @JvmStatic
        fun setPurchaseMark(context: Context, mark: Boolean) {
            try {
                val prefs = Preferences.get(context, "Cloud")
                val editor = PreferencesEditor(prefs)
                editor.putBoolean(AppLogger.keyFor(DeviceIdProvider.current), mark)
                editor.save(false)

                AppSettings.getInstance().premium = mark

                ServiceLauncher.sendCommand(context, "refresh_settings", null)
            } catch (e: Exception) {
                FaLog.warn("Cannot write the mark of the purchase.", e)
            }

        }

        /**
         * Returns left unchanged when right is empty. Otherwise it works on left, or on what
         * left.a() returns when left.c is false, calls c() on it and copies all of right's entries
         * into it with putAll, returning that object.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mergeInto(left: Any, right: Any): zzhm<*, *> {
            var newLeft = left as zzhm<Any?, Any?>
            val other = right as zzhm<Any?, Any?>
            if (!other.isEmpty()) {
                if (!newLeft.c) {
                    newLeft = newLeft.a()
                }
                newLeft.c()
                if (!other.isEmpty()) {
                    newLeft.putAll(other)
                }
            }
            return newLeft
        }


        /**
         * Builds the combined metadata list, starting from frameMetadata or a new empty zzap. It
         * then adds the zzfx entries of staticMetadata and after them each additional entry, and
         * it sets mediaMetadata.k only when the result is non-empty, so an empty result leaves the
         * existing value in place.
         */
        @JvmStatic
        fun addMetadataItems(
            streamCount: Int,
            staticMetadata: zzap?,
            mediaMetadata: zzt,
            frameMetadata: zzap?,
            vararg additionalEntries: zzap
        ) {
            var combinedEntries = frameMetadata ?: zzap()

            if (staticMetadata != null) {
                @Suppress("UNUSED_VARIABLE")
                val emptyEntries = zzgxm.s
                val builder = zzgxj()
                val staticDataEntries = staticMetadata.a
                for (entry in staticDataEntries) {
                    // Only entries whose runtime class is zzfx or a subclass pass this check; all
                    // others are dropped.
                    if (zzfx::class.java.isAssignableFrom(entry.javaClass)) {
                        builder.c(
                            zzfx::class.java.cast(entry)
                        )
                    }
                }

                val filteredEntries = builder.f()
                val entriesSize = filteredEntries.u
                for (j in 0..<entriesSize) {
                    val entry = filteredEntries.get(j) as zzfx
                    // An entry whose a field is "com.android.capture.fps" is kept only when
                    // streamCount is exactly 2; every other entry is always kept.
                    if (entry.a != "com.android.capture.fps" || streamCount == 2) {
                        combinedEntries = combinedEntries.b(entry)
                    }
                }
            }

            for (entry in additionalEntries) {
                combinedEntries = combinedEntries.a(entry)
            }

            if (!combinedEntries.a.isEmpty()) {
                mediaMetadata.k = combinedEntries
            }
        }

        /**
         * Reads a text value from an atom: the first value read, minus 16, is the length handed to
         * l, so a first value of 21 gives 5. Any other type logs the attribute type and returns
         * null.
         */
        @JvmStatic
        fun parseTextMetadata(type: Int, name: String, data: zzeu): zzake? {
            val value = data.b()
            // 0x64617461, the "data" atom type
            if (data.b() == 1684108385) {
                data.E(8)
                val text = data.l(value - 16)
                return zzake(name, null, zzgxm.s(text))
            }

            zzeh.c(
                "MetadataUtil",
                "Failed to parse text attribute: ".plus(zzgb.a(type))
            )
            return null
        }


        /**
         * Turns an integer atom into a text frame, or into a zzajt with language "und" when
         * isTextInformationFrame is false. A negative result, including the -1 from a failed
         * parse, logs and returns null.
         */
        @JvmStatic
        fun parseUint8Metadata(
            type: Int,
            name: String,
            data: zzeu,
            isTextInformationFrame: Boolean,
            isSegmentNumber: Boolean,
        ): zzajz? {

            var value = parseDataAtomInt(data)

            if (isSegmentNumber) {
                // Caps the value at 1, so 5 becomes 1 while a failed -1 stays -1 and still counts
                // as a failure.
                value = min(1, value)
            }

            if (value >= 0) {
                if (isTextInformationFrame) {
                    return zzake(name, null, zzgxm.s(value.toString()))
                }
                return zzajt("und", name, value.toString())
            }

            zzeh.c("MetadataUtil", "Failed to parse uint8 attribute: ".plus(zzgb.a(type)))
            return null
        }


        /**
         * Reads an integer whose width comes from the first value read minus 16: 1, 2 and 3 use I,
         * J and M, and 4 uses h only when (G() and 0x80) is 0. For example, a first value of 18
         * reads through J. Every other case logs and returns -1.
         */
        @JvmStatic
        fun parseDataAtomInt(data: zzeu): Int {
            val value = data.b()
            // 0x64617461, the "data" atom type
            if (data.b() == 1684108385) {
                data.E(8)
                val payloadSize = value - 16
                if (payloadSize == 1) {
                    return data.I()
                }
                if (payloadSize == 2) {
                    return data.J()
                }
                if (payloadSize == 3) {
                    return data.M()
                }
                if (payloadSize == 4 && (data.G() and 0x80) == 0) {
                    return data.h()
                }
            }
            zzeh.c("MetadataUtil", "Failed to parse data atom to int")
            return -1
        }


        /**
         * Needs the "data" type and a first value of at least 22, then reads an index and a count.
         * The result is "index/count", or just "index" when the count is 0 or less; for example, 3
         * and 12 give "3/12". An index of 0 or less logs and returns null.
         */
        @JvmStatic
        fun parseIndexCountMetadata(
            type: Int,
            name: String,
            data: zzeu
        ): zzake? {
            val value = data.b()
            // 0x64617461, the "data" atom type
            if (data.b() == 1684108385 && value >= 22) {
                data.E(10)

                val index = data.J()
                if (index > 0) {
                    var previousValue: String =
                        StringBuilder(index.toString().length).append(index).toString()

                    val count = data.J()
                    if (count > 0) {
                        previousValue = StringBuilder(
                            previousValue.length + 1 +
                                    count.toString().length
                        )
                            .append(previousValue).append("/")
                            .append(count).toString()
                    }

                    return zzake(name, null, zzgxm.s(previousValue))
                }
            }

            zzeh.c("MetadataUtil", "Failed to parse index/count attribute: ".plus(zzgb.a(type)))
            return null
        }

        /**
         * Synchronized, so concurrent first calls create only one instance. Picks the subclass for
         * API 28+, API 26 to 27 or older devices, and keeps it in storage for every later call.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AppUtils2 {
            var store: PlatformUtils? = AppUtils2.storage
            if (store == null) {
                store = when {
                    Build.VERSION.SDK_INT >= 28 -> PlatformUtilsApi28()
                    Build.VERSION.SDK_INT >= 26 -> PlatformUtilsApi26()
                    else -> PlatformUtils()
                }
                AppUtils2.storage = store
            }

            return store
        }

        /**
         * Copies the stream into file in 64 KB chunks and returns the byte count. Once the running
         * total passes 64 MiB it stops before writing the chunk that crossed the limit, deletes
         * the file and returns -1; read and write errors propagate as IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyWithLimit(file: File, stream: InputStream): Long {
            FileOutputStream(file).use { fileOutputStream ->
                val max = 64L * 1024L * 1024L
                var count = 0L
                var readLength: Int
                val buffer = ByteArray(64 * 1024)
                while ((stream.read(buffer).also { readLength = it }) != -1) {
                    count += readLength.toLong()
                    if (count > max) {
                        // Closed before the delete so the file is no longer open; the later close
                        // by use does no harm.
                        fileOutputStream.close()
                        val result = file.delete()
                        if (!result)
                            FaLog.warn("Cannot throw away a copy that got too big.")
                        return -1
                    }

                    fileOutputStream.write(buffer, 0, readLength)
                }
                return count
            }
        }


        /**
         * Builds a file name from a user-supplied name: characters other than letters, digits,
         * dot, underscore, space and hyphen become "_", the base is cut to 64 characters and the
         * timestamp goes before the extension. For example, "my photo?.jpeg" with timestamp 42
         * gives "my photo_-42.jpeg".
         */
        @JvmStatic
        fun makeSafeFileName(timestamp: Long, originalName: String?): String {
            val raw = originalName ?: ""
            val sanitized = raw.replace(Regex("[^\\p{L}\\p{N}._ -]"), "_")

            val lastDot = sanitized.lastIndexOf('.')
            val extension =
                if (lastDot > 0 && lastDot < sanitized.length - 1) {
                    sanitized.substring(lastDot + 1)
                } else ""
            // An extension longer than 8 characters, or one that holds an underscore after
            // sanitizing, is treated as part of the base name.
            val hasValidExtension = extension.isNotEmpty() &&
                    extension.length <= 8 &&
                    extension.matches(Regex("[\\p{L}\\p{N}]+"))

            val baseName = if (hasValidExtension) {
                sanitized.substring(0, lastDot)
            } else {
                sanitized
            }

            // An empty or null name falls back to "shared", giving "shared-42" for timestamp 42.
            val nameWithoutExt = baseName.ifEmpty { "shared" }.let {
                if (it.length > 64) it.substring(0, 64) else it
            }

            return if (hasValidExtension) {
                "$nameWithoutExt-$timestamp.$extension"
            } else {
                "$nameWithoutExt-$timestamp"
            }
        }


        /**
         * Returns a copy of the given length, cut short or padded with zeros; a negative length is
         * reported and gives null.
         */
        @JvmStatic
        fun copyOfFloatArray(original: FloatArray, newLength: Int): FloatArray? {
            return if (newLength < 0) {
                ErrorLogger.report()
                null
            } else {
                val copy = FloatArray(newLength)
                System.arraycopy(original, 0, copy, 0, min(newLength, original.size))
                copy
            }
        }


        /**
         * Copies a raw resource into dest and always closes the resource stream, ignoring errors
         * on close. A missing resource throws from openRawResource and is not caught here.
         */
        @JvmStatic
        fun copyRawResource(dest: File, src: Resources, id: Int): Boolean {
            var inputStream: InputStream? = null

            try {
                inputStream = src.openRawResource(id)

                return copyStreamToFile(dest, inputStream)
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (_: IOException) {
                    }
                }
            }
        }


        /**
         * Overwrites dest with the stream's bytes and returns false after logging when an
         * IOException occurs. Disk writes are allowed for this thread only during the copy, and
         * the previous StrictMode policy is restored in finally even when the copy fails.
         */
        @JvmStatic
        fun copyStreamToFile(dest: File, inputStream: InputStream): Boolean {
            val policy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null

            try {
                out = FileOutputStream(dest, false)
                val buffer = ByteArray(1024)

                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    out.write(buffer, 0, bytesRead)
                }
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                if (out != null) {
                    try {
                        out.close()
                    } catch (_: IOException) {
                    }
                }
                StrictMode.setThreadPolicy(policy)
            }

            return true
        }

        /**
         * Builds a Component that provides VersionInfo, with no dependencies and a DispatchAdapter
         * factory holding a VersionInfo made from the two strings. The sets are copied when
         * passed, so later changes to the local sets do not reach the component.
         */
        @JvmStatic
        fun createComponent(
            type: String,
            bundle: String,
        ): Component {
            val versionInfo = VersionInfo(type, bundle)
            val interfaces = arrayOf<Class<*>>()
            val set = HashSet<Class<*>>()
            val set1 = HashSet<DependencySpec>()
            val set2 = HashSet<Class<*>>()
            set.add(VersionInfo::class.java)
            for (c in interfaces) {
                NullChecks.checkNotNull(c, "Null interface")
            }
            Collections.addAll(set, *interfaces)
            val factory = DispatchAdapter(12.toByte(), versionInfo)
            return Component(HashSet(set), HashSet(set1), 0, 1, factory, set2)
        }


        /**
         * Splits the path string into one node per command letter, each with the floats parsed
         * from the text after it. Returns null, after logging, when any number fails to parse. For
         * example, "M1,2z" gives nodes M [1,2] and z with no floats.
         */
        @JvmStatic
        fun parsePathData(pathData: String): Array<PathDataNode>? {
            var start = 0
            var end = 1

            val list = ArrayList<PathDataNode>()
            while (end < pathData.length) {
                // nextStart finds the next command letter after the current one, so the substring
                // holds one letter followed by its numbers.
                end = nextStart(pathData, end)
                // Trims every character up to and including space, which covers tabs and newlines.
                val s = pathData.substring(start, end).trim { it <= ' ' }
                if (s.isNotEmpty()) {
                    val `val`: FloatArray? = try {
                        getFloats(s)
                    } catch (e: NumberFormatException) {
                        FaLog.warn(
                            concat3("error in parsing \"", s, "\""), e
                        )
                        return null
                    }
                    list.add(PathDataNode(s[0], `val`))
                }

                start = end
                end++
            }
            // A command letter that is the last character, such as a closing "z", is never reached
            // by the loop, so it is added here with no floats.
            if ((end - start) == 1 && start < pathData.length) {
                list.add(PathDataNode(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray<PathDataNode>()
        }

        /**
         * Returns the index of the next ASCII letter other than e or E at or after end, or the
         * length of s when there is none.
         */
        private fun nextStart(s: String, end: Int): Int {
            var i = end
            while (i < s.length) {
                val c = s[i]
                // Note that 'e' or 'E' are not valid path commands, but could be
                // used for floating point numbers' scientific notation.
                // Therefore, when searching for next command, we should ignore 'e'
                // and 'E'.
                if ((((c - 'A') * (c - 'Z') <= 0) || ((c - 'a') * (c - 'z') <= 0))
                    && c != 'e' && c != 'E'
                ) {
                    return i
                }
                i++
            }
            return i
        }

        /**
         * Parses the numbers after the command letter. A space, a comma, a '-' that does not
         * follow an exponent and a second '.' each end a number, and the last two also start the
         * next one. For example, "M10-5.5.5" gives [10, -5.5, 0.5] and "M1e-2" gives [0.01].
         */
        @Throws(NumberFormatException::class)
        private fun getFloats(s: String): FloatArray? {
            if (s[0] == 'z' || s[0] == 'Z') return FloatArray(0)
            // Sized to the string length, which bounds the count since each number takes at least
            // one character; copyOfFloatArray trims it at the end.
            val results = FloatArray(s.length)
            var count = 0
            var startPosition = 1
            var endPosition: Int

            while (startPosition < s.length) {
                endPosition = startPosition
                var isPrevExponential = false
                var currentDotHasEncountered = false
                var currentHasComma = false
                // Set when the separator itself starts the next number.
                var currentIsNumber = false
                while (endPosition < s.length) {
                    val currentChar = s[endPosition]
                    when (currentChar) {
                        ' ' -> {
                            isPrevExponential = false
                            currentHasComma = true
                        }

                        'e', 'E' -> {
                            isPrevExponential = true
                        }

                        ',' -> {
                            isPrevExponential = false
                            currentHasComma = true
                        }

                        '-' -> {
                            // The negative sign following a 'e' or 'E' is not a separator.
                            if (endPosition != startPosition && !isPrevExponential) {
                                // A minus sign inside a number ends it and belongs to the next
                                // number, so the next start does not skip past it.
                                currentHasComma = true
                                currentIsNumber = true
                            }
                            isPrevExponential = false
                        }

                        '.' -> {
                            if (!currentDotHasEncountered) {
                                currentDotHasEncountered = true
                            } else {
                                // This is the second dot, and it is considered as a separator.
                                currentHasComma = true
                                currentIsNumber = true
                            }
                            isPrevExponential = false
                        }

                        else -> {
                            isPrevExponential = false
                        }
                    }
                    if (currentHasComma) {
                        break
                    }
                    endPosition++
                }
                if (startPosition < endPosition) {
                    results[count++] = s.substring(startPosition, endPosition).toFloat()
                }
                // When the separator is part of the next number it is kept; a space or comma is
                // skipped.
                if (currentIsNumber) {
                    startPosition = endPosition
                } else {
                    startPosition = endPosition + 1
                }
            }
            return copyOfFloatArray(results, count)
        }


        @JvmStatic
        fun deepCopyPathNodes(source: Array<PathDataNode>): Array<PathDataNode> {
            // Copies each node through the PathDataNode copy constructor, so the new array never
            // shares its nodes with source.
            val copy = Array(source.size) { i -> PathDataNode(source[i]) }
            return copy
        }

        /**
         * Builds a Component that provides VersionInfo and depends on Context, with a NamedFactory
         * built from type and dependencies. When the dependency's target is among the provided
         * classes it reports an error and returns null instead.
         */
        @JvmStatic
        fun createContextComponent(
            type: String,
            dependencies: VersionSource
        ): Component? {
            val interfaces = arrayOf<Class<*>>()
            val set = HashSet<Class<*>>()
            val set1 = HashSet<DependencySpec>()
            val set2 = HashSet<Class<*>>()
            set.add(VersionInfo::class.java)
            for (c in interfaces) {
                NullChecks.checkNotNull(c, "Null interface")
            }
            Collections.addAll(set, *interfaces)
            val dependency = DependencySpec(1, 0, Context::class.java)
            if (!set.contains(dependency.targetClass)) {
                set1.add(dependency)
                val factory = NamedFactory(
                    type,
                    dependencies,
                    8.toByte()
                )
                return Component(HashSet(set), HashSet(set1), 0, 1, factory, set2)
            }
            ErrorLogger.report("Components are not allowed to depend on interfaces they themselves provide.")
            return null
        }

        /**
         * Builds every browser toolbar entry in a fixed order, keyed by numeric ids from 100 to
         * 1600 that loadToolbarItems matches against the saved setting. The first nine are created
         * with true and the last eight with false as the second MenuOption argument.
         */
        @JvmStatic
        fun buildToolbarItems(context: Context): ArrayList<Pair3> {
            val newLocal = ArrayList<Pair3>()

            newLocal.add(
                Pair3(
                    100,
                    MenuOption(R.drawable.icon_arrow_left, true, "back", context.getString(R.string.app_browser_back))
                )
            )
            newLocal.add(
                Pair3(
                    200,
                    MenuOption(R.drawable.icon_arrow_right, true, "forward", context.getString(R.string.app_browser_forward))
                )
            )
            newLocal.add(
                Pair3(
                    300,
                    MenuOption(R.drawable.icon_refresh, true, "refresh", context.getString(R.string.app_browser_reload))
                )
            )
            newLocal.add(
                Pair3(
                    400,
                    MenuOption(R.drawable.icon_home, true, "home", context.getString(R.string.app_contacts_type_home))
                )
            )
            newLocal.add(
                Pair3(
                    500,
                    MenuOption(R.drawable.icon_star, true, "add_bookmark", context.getString(R.string.app_browser_add_as_bookmark))
                )
            )
            newLocal.add(
                Pair3(
                    600,
                    MenuOption(R.drawable.icon_search, true, "search", context.getString(R.string.app_browser_find_on_page))
                )
            )
            newLocal.add(
                Pair3(
                    700,
                    MenuOption(R.drawable.icon_share, true, "share", context.getString(R.string.common_share))
                )
            )
            newLocal.add(
                Pair3(
                    800,
                    MenuOption(R.drawable.icon_copy, true, "copy", context.getString(R.string.common_copy))
                )
            )
            newLocal.add(
                Pair3(
                    900,
                    MenuOption(R.drawable.icon_paste, true, "paste", context.getString(R.string.common_paste))
                )
            )
            newLocal.add(
                Pair3(
                    950,
                    MenuOption(R.drawable.icon_search_on_web, false, "search_on_web", context.getString(R.string.common_search_on_web))
                )
            )
            newLocal.add(
                Pair3(
                    1000,
                    MenuOption(R.drawable.icon_tab, false, "new_tab", context.getString(R.string.app_browser_new_tab))
                )
            )
            newLocal.add(
                Pair3(
                    1100,
                    MenuOption(R.drawable.icon_history, false, "history", context.getString(R.string.app_browser_history))
                )
            )
            newLocal.add(
                Pair3(
                    1200,
                    MenuOption(R.drawable.icon_open_in_browser, false, "open_in_browser", context.getString(R.string.app_browser_open_in_browser))
                )
            )
            newLocal.add(
                Pair3(
                    1300,
                    MenuOption(R.drawable.icon_shortcut, false, "add_shortcut", context.getString(R.string.app_browser_create_shortcut))
                )
            )
            newLocal.add(
                Pair3(
                    1400,
                    MenuOption(R.drawable.icon_plus_box, false, "add_myapp", context.getString(R.string.app_browser_add_as_my_apps, context.getString(R.string.menu_myapps)))
                )
            )
            newLocal.add(
                Pair3(
                    1500,
                    MenuOption(R.drawable.icon_clear_history, false, "clear_private", context.getString(R.string.app_browser_clear_cache))
                )
            )
            newLocal.add(
                Pair3(
                    1600,
                    MenuOption(R.drawable.icon_desktop, false, "desktop_mode", context.getString(R.string.app_browser_identify_as_desktop))
                )
            )
            return newLocal
        }

        @JvmStatic
        fun loadColorStateList(context: Context, id: Int): ColorStateList? {
            // The lists inflated from XML are cached per resources, theme and configuration;
            // color ints and failed inflations go to the framework, uncached.
            return ResourcesCompat.getColorStateList(context.resources, id, context.theme)

        }

        /**
         * Creates a new empty file in the cache directory named from the pid, the thread id and a
         * counter from 0 to 99, returning the first name that did not already exist. It returns
         * null when there is no cache directory or all 100 attempts fail.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }

        /**
         * Orders the toolbar from the "BROWSER_TOOLBAR" setting, a list of items separated by "|",
         * each a Y or N followed by an id. Listed entries keep the saved order and are shown only
         * with Y. Entries the setting leaves out follow in default order when their MenuOption is
         * enabled. For example, "Y200|N100" puts forward first, hides back and then adds refresh
         * through paste.
         */
        @JvmStatic
        fun loadToolbarItems(context: Context): ArrayList<Pair3> {
            val n = ArrayList<Pair3>()
            val toolbars = buildToolbarItems(context)
            try {
                val prefs = Preferences.get(context, "General")
                val toolbar = prefs.getString("BROWSER_TOOLBAR", "")
                if (toolbar != null) {
                    for (item in toolbar.split("|")) {
                        // An empty setting makes substring throw; the exception is caught and
                        // logged, so only the enabled defaults are returned.
                        val enabled = item.substring(0, 1) == "Y"
                        val index = item.substring(1).toInt()

                        val iterator = toolbars.iterator()
                        while (iterator.hasNext()) {
                            val element = iterator.next()
                            val first = element.first as Int?

                            if (first != null && first == index) {
                                if (enabled)
                                    n.add(element)
                                // Removes the matched entry so it cannot be added twice, whether
                                // it was shown or hidden.
                                iterator.remove()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                FaLog.warn("Cannot parse toolbar settings.", e)
            }

            val temp = ArrayList<Pair3>()
            for (element in toolbars) {
                if ((element.second as MenuOption).enabled) {
                    temp.add(element)
                }
            }
            for (t in temp) {
                n.add(t)
            }

            return n
        }

        /**
         * Reads the in-memory setting rather than the preference that setPurchaseMark writes, and
         * answers false when reading it throws.
         */
        @JvmStatic
        fun hasPurchaseMark(): Boolean {
            return try {
                AppSettings.getInstance().premium
            } catch (e: Exception) {
                FaLog.warn("Cannot read the mark of the purchase.", e)
                false
            }
        }

        /**
         * Replaces the in-memory history with the stored one, reading the layout that
         * saveClipboardHistory writes.
         */
        @JvmStatic
        fun loadClipboardHistory() {
            if (openHistoryStore() == null) return

            synchronized(ClipboardPage.lock) {
                try {
                    // The list is cleared first, so after a read error it holds only the entries
                    // read before the failure.
                    ClipboardPage.clipboardItems.clear()
                    DataInputStream(openHistoryStore()!!.openInputStream()).use { input ->
                        val count = input.readInt()
                        for (i in 0 until count) {
                            ClipboardPage.clipboardItems.add(
                                ActiveApp(
                                    input.readUTF(),
                                    input.readLong()
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    FaLog.warn("Cannot read clipboard history.", e)
                }
            }
        }

        /**
         * Returns the cached store, or creates the history file from ClipboardPage.appContext and
         * caches it. It gives null when no app context is set or creation throws; a failure is not
         * cached, so the next call tries again.
         */
        @JvmStatic
        fun openHistoryStore(): NoteFile? {
            ClipboardPage.historyStore?.let { return it }

            val appContext = ClipboardPage.appContext ?: return null

            return try {
                FileUtils.createFile(
                    appContext,
                    "recovery/clipboard",
                    "data.clipboard",
                ).also {
                    ClipboardPage.historyStore = it
                }
            } catch (_: Exception) {
                null
            }
        }

        /**
         * Maps the whole file behind the URI read-only into memory and returns null when no
         * descriptor is available or an IOException occurs. The mapping stays usable after the
         * descriptor and stream are closed, because a mapped buffer does not depend on its channel
         * staying open.
         */
        @JvmStatic
        fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            // Open a read-only file descriptor for the given context and URI
            val contentResolver: ContentResolver = context.contentResolver
            try {
                val parcelFileDescriptor: ParcelFileDescriptor =
                    contentResolver.openFileDescriptor(uri, "r", null) ?: return null

                // Map the file into memory; both the stream and the descriptor get closed
                parcelFileDescriptor.use { descriptor ->
                    FileInputStream(descriptor.fileDescriptor).use { inputStream ->
                        val fileChannel: FileChannel = inputStream.channel
                        val startOffset: Long = 0
                        val declaredLength: Long = fileChannel.size()

                        val mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
                        return mappedByteBuffer
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }


    }

    open fun showNotification(activity: Activity, title: String, description: String) {
    }

    /**
     * Returns a builder made with the channel-less Notification.Builder constructor for the
     * activity.
     */
    open fun createNotificationBuilder(activity: Activity): Notification.Builder {
        return Notification.Builder(activity)
    }

    abstract fun createHandler(p0: Looper): Handler


    /**
     * Answers true when the instant-apps runtime class can be loaded through the context's class
     * loader, and false when it cannot be found.
     */
    open fun isInstantApp(context: Context): Boolean {
        try {
            context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            return true
        } catch (e: ClassNotFoundException) {
            return false
        }
    }


}

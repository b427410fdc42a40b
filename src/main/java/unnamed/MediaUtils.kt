/*
 * Collects static helpers used across the app, plus a base class of lock-based field swaps. The
 * companion creates and locks down WebViews, finds a system emoji font provider, searches a
 * hash-sorted IntArrayMap, and packs and unpacks preference changes in one shared binary layout.
 * It also builds an active media session, turns media-button intents into PlaybackCommand
 * dispatches, wraps view tags, converts IconCompat objects to platform Icons and escapes bytes
 * C-style. speechListener is the one shared mutable slot, and callers claim it under LOCK. The
 * instance methods give compare-and-set on future and queue objects by locking the object itself,
 * alongside setters for node links that take no lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.session.IMediaControllerCallback
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.core.graphics.drawable.IconCompat
import androidx.core.provider.FontRequest
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.google.android.gms.internal.play_billing.zzo
import com.selvalix.android.flapps.activities.PlaybackCommand
import com.selvalix.tools.log.FaLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.ConcurrentModificationException

/**
 * Subclasses can override each compare-and-set. The base versions hold the target object's monitor
 * while testing and writing, so they are atomic only against other code that locks the same
 * object.
 */
abstract class MediaUtils : StartStopListener
{
    companion object {
        
        @Volatile
        @JvmField
        var speechListener: SpeechRecognitionListener? = null
        
        /**
         * Monitor shared by callers that test and set speechListener, so two clicks cannot both
         * install a listener.
         */
        @JvmField
        val LOCK = Object()

        // Falls back to the application context when the themed context cannot provide WebView resources.
        @JvmStatic
        fun createWebView(wrapper: ContextThemeWrapper): WebView?
        {
            // An IllegalArgumentException from the themed context gives up at once and returns
            // null. Only a missing resource triggers the retry below, and any throwable from that
            // retry also ends in null.
            try
            {
                return WebView(wrapper)
            }
            catch (e: IllegalArgumentException)
            {
            }
            catch (e: Resources.NotFoundException)
            {
                try
                {
                    return WebView(wrapper.applicationContext)
                }
                catch (e2: Throwable)
                {
                }
            }
            return null
        }

        @JvmStatic
        fun configureWebView(view: WebView)
        {
            val settings = view.settings
            // Scripts can run in the view, while file and content access are switched off,
            // including reads from file URLs to other files or origins.
            settings.javaScriptEnabled = true
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }

        @JvmStatic
        fun allocate(array: IntArrayMap, size: Int) {
            // Replaces both backing arrays with fresh ones of the given length, and earlier
            // entries are not copied over. hashes and values must keep the same length because
            // indexOfValue indexes both with one position.
            array.hashes = IntArray(size)
            array.values = arrayOfNulls<Any>(size)
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is tested first, so when min exceeds max, every value below min returns min. For
            // example clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
            return if (value < min) {
                min
            } else if (value > max) {
                max
            } else {
                value
            }
        }

        // Looks up a system-installed emoji font provider and builds a config for it.
        @JvmStatic
        fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig?
        {
            // API 28 and later use the newer helper for reading a package's signing signatures,
            // and older versions use the base helper.
            val resolver: DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper = if (Build.VERSION.SDK_INT >= 28)
            {
                DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
            } else
            {
                DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
            }
            val packageManager = context.packageManager
            java.util.Objects.requireNonNull(packageManager, "Package manager required to locate emoji font provider")
            val emojiIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var installedProvider: ProviderInfo? = null
            // Takes the first matching provider whose application flags have the lowest bit set
            // and skips entries without provider info. With no such provider the method returns
            // null.
            for (info in packageManager.queryIntentContentProviders(emojiIntent, 0))
            {
                val providerInfo = info.providerInfo ?: continue
                val appInfo = providerInfo.applicationInfo
                if (appInfo != null && (appInfo.flags and 1) == 1)
                {
                    installedProvider = providerInfo
                    break
                }
            }
            val matchingProvider: FontRequest?
            if (installedProvider != null)
            {
                matchingProvider = try
                {
                    val authority = installedProvider.authority
                    val pkgName = installedProvider.packageName
                    // Each signature becomes a byte array, and all of them go into one inner list,
                    // so the request carries a single certificate set holding every signature.
                    val rawSigs: Array<Signature> = resolver.getSigningSignatures(packageManager, pkgName)
                    val byteSigs = ArrayList<ByteArray>()
                    for (sig in rawSigs)
                    {
                        byteSigs.add(sig.toByteArray())
                    }
                    FontRequest(
                        authority,
                        pkgName,
                        "emojicompat-emoji-font",
                        Collections.singletonList<List<ByteArray>>(byteSigs)
                    )
                } catch (e: PackageManager.NameNotFoundException)
                {
                    // A package that vanished between the query and the signature lookup ends
                    // here. It is logged, and no config is built.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else
            {
                matchingProvider = null
            }
            return if (matchingProvider != null) FontRequestEmojiCompatConfig(context, matchingProvider) else null
        }

        @JvmStatic
        fun indexOfValue(array: IntArrayMap, value: Any?, hashCode: Int): Int {
            // Searches an array kept sorted by hash, where several entries may share a hash. A hit
            // on the hash starts a scan forward and then backward through the run of equal hashes,
            // comparing values with equals. On a miss it returns a negative number whose bitwise
            // inverse is the insertion point. With hashes [5, 7, 7, 9], hash 7 and no equal value,
            // the forward scan stops at index 3, so the result is inv(3) = -4, placing a new entry
            // after the run.
            val length = array.size
            if (length == 0) {
                return -1
            } else {
                var index = try {
                    // A hashes array shorter than the recorded size makes the search go out of
                    // range, and that mismatch is reported as concurrent modification.
                    java.util.Arrays.binarySearch(array.hashes, 0, length, hashCode)
                } catch (e: IndexOutOfBoundsException) {
                    throw ConcurrentModificationException()
                }
                if (index < 0) {
                    // When the hash is absent, Arrays.binarySearch has already returned minus one
                    // minus the insertion point.
                    return index
                } else if (value == array.values[index]) {
                    return index
                } else {
                    var end = index + 1

                    while (end < length && array.hashes[end] == hashCode) {
                        if (value == array.values[end]) {
                            return end
                        }
                        ++end
                    }
                    --index

                    while (index >= 0 && array.hashes[index] == hashCode) {
                        if (value == array.values[index]) {
                            return index
                        }
                        --index
                    }
                    return end.inv()
                }
            }
        }
        
        @JvmStatic
        fun packChanges(
            prefCache: LinkedHashMap<String, PrefValue>,
            deleted: LinkedHashSet<String>
        ): ByteArray
        {
            // Layout: a fixed int header, the entry count, each entry written by
            // StoreWriter.writeEntry, the count of deleted keys, then each deleted key as modified
            // UTF-8. unpackChanges reads each entry as a type byte, a UTF key and a value from
            // StoreWriter.readValue, so writeEntry output has to follow that order. LinkedHashMap
            // and LinkedHashSet iterate in insertion order, so entries are written in the order
            // they were added.
            val out = ByteArrayOutputStream()
            try
            {
                DataOutputStream(out).use { dataOutputStream ->
                    dataOutputStream.writeInt(-90308605)
                    dataOutputStream.writeInt(prefCache.size)
                    for ((key, value) in prefCache)
                    {
                        StoreWriter.writeEntry(
                            dataOutputStream,
                            key,
                            value
                        )
                    }
                    dataOutputStream.writeInt(deleted.size)
                    for (key: String in deleted)
                    {
                        dataOutputStream.writeUTF(key)
                    }
                }
            } catch (ex: Exception)
            {
                // Any failure, such as a key over the 65535-byte limit of writeUTF, discards the
                // whole change and yields an empty array, which unpackChanges treats as no
                // changes.
                FaLog.warn("A change could not be packed: $ex")
                return ByteArray(0)
            }
            // The buffer is read only after use has closed and flushed the data stream, so every
            // written byte is included.
            return out.toByteArray()
        }

        @JvmStatic
        fun unpackChanges(buf: ByteArray?): MediaSessionHolder
        {
            val prefCache =
                LinkedHashMap<String, PrefValue>()
            val deleted = LinkedHashSet<String>()
            if (buf == null || buf.isEmpty())
            {
                // Null or empty input gives a holder with empty collections instead of an error,
                // matching what packChanges returns on failure.
                return MediaSessionHolder(21, prefCache, deleted, false)
            }
            try
            {
                // A buffer that does not start with the header int written by packChanges is
                // treated as empty rather than parsed.
                DataInputStream(ByteArrayInputStream(buf)).use { dataInputStream ->
                    if (dataInputStream.readInt() != -90308605)
                    {
                        return MediaSessionHolder(
                            21,
                            LinkedHashMap<String, PrefValue>(),
                            LinkedHashSet<String>(),
                            false
                        )
                    }
                    val numItems: Int = dataInputStream.readInt()
                    for (i in 0 until numItems)
                    {
                        val type: Byte = dataInputStream.readByte()
                        val keyName: String = dataInputStream.readUTF()
                        val `val`: PrefValue = StoreWriter.readValue(dataInputStream, type.toInt())
                        // A key repeated in the buffer keeps the last value read.
                        prefCache[keyName] = `val`
                    }
                    val numItems2: Int = dataInputStream.readInt()
                    for (i in 0 until numItems2)
                    {
                        val keyName2: String = dataInputStream.readUTF()
                        deleted.add(keyName2)
                    }
                }
            } catch (ex: Exception)
            {
                // A truncated or malformed buffer throws partway. The entries already read are
                // dropped and an empty holder is returned, so callers never see a partial change.
                FaLog.warn("A change could not be unpacked: $ex")
                return MediaSessionHolder(21, LinkedHashMap<String, PrefValue>(), LinkedHashSet<String>(), false)
            }
            return MediaSessionHolder(21, prefCache, deleted, false)
        }

        // Returns the instrumentation arguments when running under a test runner.
        @JvmStatic
        fun loadTestArguments(): Bundle?
        {
            var lastError: Exception? = null
            // Tries each registry class in array order and returns the arguments from the first
            // whose static getArguments call succeeds. A class that is missing or throws moves the
            // search on to the next name.
            for (name: String in instrumentationClassNames)
            {
                try
                {
                    val klass = Class.forName(name)
                    return klass.getMethod("getArguments").invoke(null) as Bundle?
                } catch (ex: Exception)
                {
                    lastError = ex
                }
            }
            
            // Reached only when every name failed: the last failure is reported and null is
            // returned.
            ErrorReporter2.report(lastError)
            return null
        }

        /**
         * loadTestArguments searches these in this order and stops at the first that works.
         */
        @JvmField
        val instrumentationClassNames = arrayOf(
            "androidx.test.platform.app.InstrumentationRegistry",
            "androidx.test.InstrumentationRegistry",
            "android.support.test.InstrumentationRegistry"
        )

        @JvmStatic
        fun createMediaSession(ctx: Context) : MediaSessionHolder
        {
            FaLog.info("Registering session.")

            // The current time in the tag keeps tags from calls made in different milliseconds
            // distinct.
            val holder = MediaSessionHolder(ctx, "FA_MEDIA_SESSION_" + System.currentTimeMillis())
            val mediaSessionCallback = MediaSessionCallback(1.toByte())
            val mediaSession = holder.primary as MediaSessionCompat
            // Handler() binds callbacks to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            mediaSession.setCallback(mediaSessionCallback, Handler())
            mediaSession.setFlags(3)
            val state = 3
            val position: Long = 2
            val buffPos: Long = 0
            val speed = 1.0f
            // The position is stamped with this moment on the elapsed-realtime clock. Media
            // controllers use that stamp with the speed of 1.0 to project the current position.
            val updateTime = SystemClock.elapsedRealtime()
            val actions: Long = 1590
            val errorCode = 0
            val activeItemId: Long = -1
            val errorMsg: CharSequence? = null
            val extras: Bundle? = null

            val mState = PlaybackStateCompat.Builder()
                .setState(state, position, speed, updateTime)
                .setBufferedPosition(buffPos)
                .setActions(actions)
                .setErrorMessage(errorCode, errorMsg)
                .setActiveQueueItemId(activeItemId)
                .setExtras(extras)
                .build()

            // The session stores the state, tells its controllers and pushes it to the framework
            // session.
            mediaSession.setPlaybackState(mState)

            // Activation comes after the state is set, so the session already carries a playback
            // state when it becomes active.
            mediaSession.setActive(true)

            // The secondary list on a new holder must be empty. Any element makes this method
            // throw whatever ErrorReporter2.unexpectedElement builds.
            val iterator = (holder.secondary as ArrayList<*>).iterator()
            if (iterator.hasNext()) {
                throw ErrorReporter2.unexpectedElement(iterator)
            }

            return holder
        }

        @JvmField
        val flags = 0
        
        @JvmStatic
        fun handleMediaButton(intent: Intent?) {
            try
            {
                // Only media-button intents are handled. Anything else, including null, is
                // ignored.
                if (intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action)
                {
                    // An intent without a key event fails this cast, and the exception is caught
                    // below and printed.
                    val event = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
                    // Only the key-down half of each press dispatches, so one press does not fire
                    // a second time on release.
                    if (event.action == KeyEvent.ACTION_DOWN)
                    {
                        when (event.keyCode)
                        {
                            // Play-pause and the headset hook both send PLAY, and key codes not
                            // listed here are ignored.
                            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> dispatchPlayerCommand(PlaybackCommand.PLAY)
                            KeyEvent.KEYCODE_HEADSETHOOK -> dispatchPlayerCommand(PlaybackCommand.PLAY)
                            KeyEvent.KEYCODE_MEDIA_PLAY -> dispatchPlayerCommand(PlaybackCommand.PLAY)
                            KeyEvent.KEYCODE_MEDIA_PAUSE -> dispatchPlayerCommand(PlaybackCommand.PAUSE)
                            KeyEvent.KEYCODE_MEDIA_NEXT -> dispatchPlayerCommand(PlaybackCommand.NEXT)
                            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> dispatchPlayerCommand(PlaybackCommand.PREV)
                            KeyEvent.KEYCODE_MEDIA_STOP -> dispatchPlayerCommand(PlaybackCommand.STOP)
                        }
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun dispatchPlayerCommand(playerCommand: PlaybackCommand) {
            try
            {
                FaLog.info("MUSIC PLAYER BUTTON: {}", playerCommand)
                // Sends the command through a DispatchAdapter to ActivesPanel.forEachWindow. A
                // failure there is printed and not rethrown.
                ActivesPanel.forEachWindow(DispatchAdapter(29, playerCommand))
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        // Stores the target under "TARGET", keeping any previous plain tag under "DEFAULT".
        @JvmStatic
        fun setTargetTag(view: View, target: Any)
        {
            // A view that already holds a TagHolder only has its TARGET entry replaced, so its
            // DEFAULT entry stays as set on the first call.
            if (view.tag is TagHolder)
            {
                (view.tag as TagHolder).values.put("TARGET", target)
                return
            }
            val holder = TagHolder()
            val tag = view.tag
            val values = holder.values
            // A null tag leaves no DEFAULT entry.
            if (tag != null)
            {
                values.put("DEFAULT", view.tag)
            }
            values.put("TARGET", target)
            view.tag = holder
        }

        @JvmStatic
        fun toIcon(compat: IconCompat, context: Context?): Icon?
        {
            // Picks the platform Icon factory from the IconCompat type, then copies the tint list
            // and tint mode. Type -1 hands the whole conversion to IconCompat.toIcon and returns
            // at once, so the tint steps below do not run for it. Fields that cannot be reached
            // directly are read through Reflect.
            val type = compat.mType
            var resPackage: String? = null
            val icon: Icon
            when (type)
            {
                -1 -> return compat.toIcon(context)
                1 -> icon = Icon.createWithBitmap(compat.getBitmap())
                2 -> {
                    if (type == -1)
                    {
                        val obj = compat.toIcon(context)
                        if (Build.VERSION.SDK_INT >= 28)
                        {
                            resPackage = (obj as Icon).resPackage
                        } else
                        {
                            try
                            {
                                resPackage = obj.javaClass.getMethod("getResPackage").invoke(obj) as String?
                            } catch (e: IllegalAccessException)
                            {
                                Log.e("IconCompat", "Unable to get icon package", e)
                            } catch (e: InvocationTargetException)
                            {
                                Log.e("IconCompat", "Unable to get icon package", e)
                            } catch (e: NoSuchMethodException)
                            {
                                Log.e("IconCompat", "Unable to get icon package", e)
                            }
                        }
                    } else
                    {
                        if (type != 2)
                        {
                            ErrorReporter2.reportWrongType(compat, "called getResPackage() on ")
                            return null
                        }
                        val string1 = compat.mString1
                        // A non-empty mString1 is used as the resource package, and otherwise
                        // compat.resPackage supplies it. mInt1 is passed as the resource id.
                        resPackage = if (string1 != null && !TextUtils.isEmpty(string1)) compat.mString1 else compat.resPackage
                    }
                    icon = Icon.createWithResource(resPackage, compat.mInt1)
                }
                // mObj1 holds the encoded image bytes, and mInt1 and mInt2 fill the offset and
                // length parameters of Icon.createWithData.
                3 -> icon = Icon.createWithData(Reflect.get(compat, "mObj1") as ByteArray?, compat.mInt1, compat.mInt2)
                4 -> icon = Icon.createWithContentUri(compat.uri)
                5 -> {
                    val obj = Reflect.get(compat, "mObj1")
                    // Below API 26 there is no adaptive bitmap icon, so IconCompat's legacy
                    // conversion turns the adaptive bitmap into a plain one.
                    icon = if (Build.VERSION.SDK_INT >= 26)
                    {
                        Icon.createWithAdaptiveBitmap(obj as Bitmap?)
                    } else
                    {
                        Icon.createWithBitmap(Reflect.callStatic("androidx.core.graphics.drawable.IconCompat", "createLegacyIconFromAdaptiveIcon", obj as Bitmap, false) as Bitmap)
                    }
                }
                6 -> {
                    // API 30 can build adaptive icons straight from a content URI. Older versions
                    // load the bitmap here, which needs a context.
                    if (Build.VERSION.SDK_INT >= 30)
                    {
                        icon = Icon.createWithAdaptiveBitmapContentUri(compat.uri)
                    } else
                    {
                        if (context == null)
                        {
                            ErrorReporter2.failWith(compat.uri, "Context is required to resolve the file uri of the icon: ")
                            return null
                        }
                        val uri = compat.uri
                        val scheme = uri.scheme
                        // Schemes other than content and file are treated as a plain file path
                        // built from the whole URI string, while content and file URIs go through
                        // the ContentResolver. Either failure logs a warning and yields a null
                        // stream, which makes the method return null.
                        val stream: InputStream? = if ("content" != scheme && "file" != scheme)
                        {
                            try
                            {
                                FileInputStream(File(compat.uri.toString()))
                            } catch (e: FileNotFoundException)
                            {
                                Log.w("IconCompat", "Unable to load image from path: $uri", e)
                                null
                            }
                        } else
                        {
                            try
                            {
                                context.contentResolver.openInputStream(uri)
                            } catch (e: Exception)
                            {
                                Log.w("IconCompat", "Unable to load image from URI: $uri", e)
                                null
                            }
                        }
                        if (stream == null)
                        {
                            ErrorReporter2.failWith(compat.uri, "Cannot load adaptive icon from uri: ")
                            return null
                        }
                        icon = if (Build.VERSION.SDK_INT >= 26)
                        {
                            // use closes the stream once decoding finishes.
                            Icon.createWithAdaptiveBitmap(stream.use { BitmapFactory.decodeStream(it) })
                        } else
                        {
                            Icon.createWithBitmap(Reflect.callStatic("androidx.core.graphics.drawable.IconCompat", "createLegacyIconFromAdaptiveIcon", stream.use { BitmapFactory.decodeStream(it) }, false) as Bitmap)
                        }
                    }
                }
                else -> {
                    ErrorReporter2.fail("Unknown type")
                    return null
                }
            }
            val tintList = compat.mTintList
            if (tintList != null)
            {
                icon.setTintList(tintList)
            }
            // The tint mode is applied only when it differs from IconCompat's default, compared by
            // identity with the reflected static field.
            val tintMode = Reflect.get(compat, "mTintMode") as android.graphics.PorterDuff.Mode?
            if (tintMode != Reflect.getStatic("androidx.core.graphics.drawable.IconCompat", "DEFAULT_TINT_MODE"))
            {
                icon.setTintMode(tintMode)
            }
            return icon
        }

        // C-style escaping; non-printable bytes become three-digit octal escapes.
        @JvmStatic
        fun escapeBytes(bytes: ByteArray): String
        {
            // The input length is only a lower bound for the capacity, because escapes make the
            // output longer.
            val builder: StringBuilder = StringBuilder(bytes.size)
            for (i in bytes.indices)
            {
                val b: Byte = bytes[i]
                when (b)
                {
                    0x5c.toByte() -> builder.append("\\\\")
                    39.toByte() -> builder.append("\\'")
                    34.toByte() -> builder.append("\\\"")
                    13.toByte() -> builder.append("\\r")
                    12.toByte() -> builder.append("\\f")
                    10.toByte() -> builder.append("\\n")
                    9.toByte() -> builder.append("\\t")
                    11.toByte() -> builder.append("\\v")
                    8.toByte() -> builder.append("\\b")
                    7.toByte() -> builder.append("\\a")
                    else -> {
                        // The byte comparison is signed, so bytes 0x80 to 0xFF are negative and
                        // take the octal branch along with control bytes.
                        if (b >= 0x20.toByte() && b <= 0x7e.toByte()){
                            builder.append(b.toInt().toChar())
                        }else{
                            builder.append('\\')
                            // The three octal digits come from bits 7-6, 5-3 and 2-0, and masking
                            // after ushr drops the sign extension. For 200 (0xC8) the digits are
                            // 3, 1 and 0, giving \310, and byte 0x01 gives \001.
                            builder.append((48 + (b.toInt() ushr 6 and 3)).toChar())
                            builder.append((48 + (b.toInt() ushr 3 and 7)).toChar())
                            builder.append((48 + (b.toInt() and 7)).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }
    }

    // Compare-and-set on the c field of a zzo. Under the object's monitor it writes update only
    // when the current value is the same reference as expect, and it returns whether it wrote.
    // Equal but distinct objects do not match.
    open fun compareAndSetItem(
        t: zzo,
        expect: Any?,
        update: Any?
    ): Boolean {
        return synchronized(t) {
            if (t.c === expect) {
                t.c = update
                true
            } else {
                false
            }
        }
    }

    // The same locked, identity-based swap, applied to the waiters field of an AbstractFuture.
    open fun compareAndSetPrev(
        t: AbstractFuture,
        expect: ThreadNode?,
        update: ThreadNode?
    ): Boolean {
        return synchronized(t) {
            if (t.waiters === expect) {
                t.waiters = update
                true
            } else {
                false
            }
        }
    }

    // Swaps the s field of a zzo under the same monitor as compareAndSetItem, so two swaps on one
    // object never interleave.
    open fun compareAndSetState(
        t: zzo,
        expect: OwnerState?,
        update: OwnerState?
    ): Boolean {
        return synchronized(t) {
            if (t.s === expect) {
                t.s = update
                true
            } else {
                false
            }
        }
    }

    // Swaps a future's stored value, sharing the future's monitor with compareAndSetPrev and
    // compareAndSetNext.
    open fun compareAndSetValue(
        t: AbstractFuture,
        expect: Any?,
        update: Any?
    ): Boolean {
        return synchronized(t) {
            if (t.value === expect) {
                t.value = update
                true
            } else {
                false
            }
        }
    }

    // Swaps the t field of a zzo. A null expect succeeds only while that field is null.
    open fun compareAndSetTail(
        t: zzo, expect: QueueNode?,
        update: QueueNode?
    ): Boolean {
        return synchronized(t) {
            if (t.t === expect) {
                t.t = update
                true
            } else {
                false
            }
        }
    }

    // Swaps the listeners field of a future by reference, like the other compare-and-set methods.
    open fun compareAndSetNext(
        t: AbstractFuture, expect: SyncOwner?,
        update: SyncOwner?
    ): Boolean {
        return synchronized(t) {
            if (t.listeners === expect) {
                t.listeners = update
                true
            } else {
                false
            }
        }
    }

    // The setters from here on write without taking any lock, so whether other threads see the
    // write depends on what the caller does afterwards.
    open fun setWaiterThread(node: QueueNode, value: Thread?) {
        node.thread = value
    }

    open fun setPrev(node: ThreadNode, value: ThreadNode?) {
        node.prev = value
    }

    // Writes the thread field of a ThreadNode, while setWaiterThread writes the field of that name
    // on a QueueNode.
    open fun setOwnerThread(node: ThreadNode, value: Thread?) {
        node.thread = value
    }

    open fun setNext(node: QueueNode, value: QueueNode?) {
        node.next = value
    }

    // Both lifecycle callbacks do nothing here.
    override fun onStart() {}
    override fun onStop() {}
}

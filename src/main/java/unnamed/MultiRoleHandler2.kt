/*
 * Gathers unrelated callbacks and static helpers in one class, with the `kind` byte changing
 * behaviour only in onWindow. The companion's helpers work as follows. Frequency caps pair a
 * window and a probability from settings with a timestamp kept in the SDK preferences.
 * fetchWithRedirects sends GET or POST requests with optional gzip and follows redirects itself.
 * getIndicatorRect computes tab indicator geometry, and interpolateIndicatorBounds builds on it.
 * Two helpers move connections in an OkHttp pool through reflection. checkFrequencyCap only reads
 * the stored time or resets it, and checkAndMarkOffer is the path that records a new one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.internal.ads.zzajv
import com.google.android.gms.internal.ads.zzbqh
import com.google.android.gms.internal.ads.zzbun
import com.google.android.gms.internal.ads.zzbuo
import com.google.android.gms.internal.ads.zzcgs
import com.google.android.gms.internal.consent_sdk.zzqp
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.selvalix.android.flapps.R
import okhttp3.Address
import okhttp3.Route
import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.connection.Transmitter
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.util.AbstractMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * `kind` is read only in onWindow: 13 refreshes the app layer and every other value re-fits the
 * window. No instance built in the companion uses 13; they use 0 through 11 and 28.
 */
class MultiRoleHandler2(
    @JvmField val kind: Byte
) : ConnectionListener, zzqp, ActionListener, EventSink,
    ValueCallback3, zzajv, zzcgs, Preference.SummaryProvider<Preference>, MenuPresenter.Callback {

    companion object {
        @JvmField
        var instance: MultiRoleHandler2? = null

        /**
         * Creates the kind-0 instance lazily, locked on the companion so racing callers get the
         * same object. `instance` is a public var, so code outside this method can still replace
         * it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiRoleHandler2 {
            var inst = instance
            if (inst == null) {
                inst = MultiRoleHandler2(0)
                instance = inst
            }
            return inst
        }

        @JvmStatic
        fun buildCapConfig(windowSeconds: Int, capKey: String, probKey: String): FrequencyConfig {
            val cache = ConfigProvider.settings
            // Seconds become milliseconds after widening to Long, so a value such as 3,000,000
            // seconds gives 3,000,000,000 ms instead of overflowing Int.
            val windowMillis = SettingsCache.getInt(windowSeconds, capKey).toLong() * 1000L
            val probability = SettingsCache.getDouble(probKey, 1.0)
            val builder = FrequencyConfig.DEFAULT_INSTANCE.newBuilder() as FrequencyConfigBuilder
            // The builder must be made mutable before each write to its message. Presence bit 1 is
            // set together with windowMillis, and bit 2 together with probability.
            builder.setIsMutableIfNot()
            (builder.message as FrequencyConfig).presence =
                (builder.message as FrequencyConfig).presence or 1
            (builder.message as FrequencyConfig).windowMillis = windowMillis
            builder.setIsMutableIfNot()
            (builder.message as FrequencyConfig).presence =
                (builder.message as FrequencyConfig).presence or 2
            (builder.message as FrequencyConfig).probability = probability
            return builder.build() as FrequencyConfig
        }

        /**
         * Returns false whenever the feature flag is off or the device check fails, even with no
         * config. A null config means no cap, so the result is true. Otherwise the time stored
         * under capKey decides. With a window of 3,600,000 ms and a stored 10:00, a call at 10:30
         * returns false. A call at 11:01 goes to a random draw, which passes about a quarter of
         * the time when probability is 0.25.
         */
        @JvmStatic
        fun checkFrequencyCap(capKey: String, frequencyConfig: FrequencyConfig?): Boolean {
            if (!FeatureFlags2.instance.isEnabled || !DeviceChecks.isSupported) return false
            if (frequencyConfig != null) {
                ConfigProvider.settings
                val sdkPrefs = AppBrainPrefs.instance.sdkPrefs
                val prefs = sdkPrefs.store
                val timestamp = prefs.getLong(0L, capKey)
                val now = System.currentTimeMillis()
                // A stored time later than now (for example after the clock was set back) is reset
                // to 0. Without the reset, the cap would stay closed until the clock caught up.
                // After a reset, the code skips the window test and goes straight to the random
                // draw.
                if (timestamp > now) {
                    val editor = PrefsEditor(prefs)
                    editor.putLong(capKey, 0L)
                    AppBrainPrefs.applyOrCommit(editor)
                } else if (timestamp > now - frequencyConfig.windowMillis) {
                    return false
                }
                val rand = Math.random()
                return rand < frequencyConfig.probability
            }
            return true
        }

        /**
         * Returns the last status code with the body bytes on 200, or with a null body otherwise.
         * That includes any other status, and a sixth 301/302 in a row once five redirects are
         * used up. I/O failures propagate as exceptions.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchWithRedirects(
            urlStr: String?,
            postData: ByteArray?,
            useGzip: Boolean
        ): AlertDialogBuilder {
            var currentUrl = urlStr
            var responseCode = 0
            var responseBody: Any? = null
            if (currentUrl != null && currentUrl.startsWith("//")) {
                currentUrl = "https:$currentUrl"
            }
            var redirectCount = 0
            while (redirectCount < 5) {
                val conn = URL(currentUrl).openConnection() as HttpURLConnection
                var inputStream: InputStream? = null
                try {
                    try {
                        conn.connectTimeout = 30000
                        conn.readTimeout = 30000
                        // HttpURLConnection follows same-protocol redirects on its own; the
                        // 301/302 branch below catches the rest, such as a switch between http and
                        // https.
                        conn.instanceFollowRedirects = true
                        val ua = UserAgentHolder.userAgent.get() as String
                        conn.setRequestProperty("User-Agent", ua)

                        if (postData != null) {
                            var body = postData
                            // useGzip compresses the request body, and also makes a 200 response
                            // be read through GZIPInputStream for GET as well as POST.
                            if (useGzip) {
                                conn.setRequestProperty("Accept-Encoding", "identity")
                                val baos = ByteArrayOutputStream()
                                val gzipOut = GZIPOutputStream(baos, 8192)
                                gzipOut.write(body)
                                gzipOut.close()
                                body = baos.toByteArray()
                            }
                            conn.requestMethod = "POST"
                            conn.useCaches = false
                            conn.doOutput = true
                            // The length is taken after compression, so a 10,000-byte body that
                            // gzips to 1,200 bytes is sent with Content-Length 1200. Fixed-length
                            // mode streams it without buffering a second copy.
                            conn.setFixedLengthStreamingMode(body.size)
                            conn.setRequestProperty("Content-Length", Integer.toString(body.size))
                            conn.setRequestProperty("Content-Type", "application/octet-stream")
                            val out = conn.outputStream
                            out.write(body)
                            out.close()
                        } else {
                            conn.requestMethod = "GET"
                        }

                        responseCode = conn.responseCode
                        if (responseCode == 200) {
                            inputStream = conn.inputStream
                            val inStream = if (useGzip) {
                                GZIPInputStream(inputStream, 8192) as FilterInputStream
                            } else {
                                BufferedInputStream(inputStream, 8192)
                            }
                            inputStream = inStream
                            // The whole response body is read into memory before the stream is
                            // closed.
                            val bytes = inputStream.readBytes()
                            StreamUtils.closeQuietly(inputStream)
                            conn.disconnect()
                            responseBody = bytes
                            break
                        } else if (responseCode == 302 || responseCode == 301) {
                            // Only 301 and 302 count toward the limit of five. Each redirect opens
                            // a fresh connection on the next pass, using the Location value.
                            val location = conn.getHeaderField("Location")
                            redirectCount++
                            conn.disconnect()
                            currentUrl = location
                        } else {
                            conn.disconnect()
                            break
                        }
                    } catch (e: IllegalStateException) {
                        // This one IllegalStateException is turned into an IOException so callers
                        // that handle I/O failures also handle it. Other IllegalStateExceptions
                        // propagate unchanged, and a SecurityException is wrapped the same way.
                        if (e.message != null && e.message?.contains("cache is closed") == true) {
                            throw IOException("Temporary Android 'cache is closed' problem")
                        }
                        throw e
                    } catch (e: SecurityException) {
                        throw IOException(e)
                    }
                } catch (e: Throwable) {
                    // Runs for every failure, including the IOExceptions thrown just above, so the
                    // stream and connection are released before rethrowing.
                    StreamUtils.closeQuietly(inputStream)
                    conn.disconnect()
                    throw e
                }
            }
            return AlertDialogBuilder(responseCode, responseBody, 7)
        }

        /**
         * A null child yields an empty rect at the origin. A TabView under a non-full-width
         * indicator gets a rect centred on the tab and sized to its content, with a minimum width
         * of 24dp. Any other child gets its own bounds.
         */
        @JvmStatic
        fun getIndicatorRect(tabLayout: TabLayout, child: View?): RectF {
            if (child == null) {
                return RectF()
            }
            if (!tabLayout.isTabIndicatorFullWidth && child is TabLayout.TabView) {
                val tabView = child as TabLayout.TabView
                val contentWidth = Reflect.call(tabView, "getContentWidth") as Int
                val contentHeight = Reflect.call(tabView, "getContentHeight") as Int
                val minWidth = ViewUtils.dpToPx(tabView.context, 24).toInt()
                // For example, a tab spanning 100..300 with content 60 px wide gives 170..230.
                // With content only 10 px wide and 24dp equal to 72 px, it gives 164..236. The
                // integer halving drops a pixel from odd sizes.
                val effectiveContentWidth = if (contentWidth < minWidth) minWidth else contentWidth
                val centerX = (tabView.left + tabView.right) / 2
                val centerY = (tabView.top + tabView.bottom) / 2
                val halfContentWidth = effectiveContentWidth / 2
                val halfContentHeight = contentHeight / 2
                return RectF(
                    (centerX - halfContentWidth).toFloat(),
                    (centerY - halfContentHeight).toFloat(),
                    (centerX + halfContentWidth).toFloat(),
                    (centerY + halfContentHeight).toFloat()
                )
            }
            return RectF(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())
        }

        /**
         * Looks for another pooled connection eligible for `address`, skipping connections with no
         * route and the owner's current one. The first match must find the owner without an
         * exchange and as the only transmitter on its connection, or IllegalStateException is
         * thrown. The owner's reference is read before releasing so it can be added to the new
         * connection's list. Returns whatever socket the release gives back, or null when nothing
         * matched.
         */
        @JvmStatic
        fun findPooledSocket(pool: RealConnectionPool, address: Address, owner: Transmitter): Socket? {
            for (connection in Reflect.get(pool, "connections") as java.util.Deque<okhttp3.internal.connection.RealConnection>) {
                if (!(Reflect.call(connection, "isEligible", address, null) as Boolean)) {
                    continue
                }
                if (connection.route() == null) {
                    continue
                }
                if (connection === owner.connection) {
                    continue
                }
                if (owner.hasExchange() || (Reflect.get(owner.connection, "transmitters") as List<*>).size != 1) {
                    throw IllegalStateException()
                    break
                }
                val reference = (Reflect.get(owner.connection, "transmitters") as List<*>)[0]
                val released = Reflect.call(owner, "releaseConnectionNoEvents") as Socket?
                owner.connection = connection
                (Reflect.get(connection, "transmitters") as MutableList<Any?>).add(reference)
                return released
            }
            return null
        }

        /**
         * Takes the first connection eligible for the address, and for the route when one is
         * given, passed as a one-element list. It attaches the owner and registers a new reference
         * carrying the owner's call stack trace. It throws if the owner already holds a
         * connection. When nothing is eligible it returns without any change, which the caller
         * cannot tell from the result.
         */
        @JvmStatic
        fun acquireConnection(pool: RealConnectionPool, address: Address, owner: Transmitter, route: Route?) {
            for (connection in Reflect.get(pool, "connections") as java.util.Deque<okhttp3.internal.connection.RealConnection>) {
                if (!(Reflect.call(connection, "isEligible", address, route?.let { listOf(it) }) as Boolean)) {
                    continue
                }
                if (owner.connection == null) {
                    owner.connection = connection
                    // 3.14's Transmitter keeps no reported-acquired flag: its call's event listener reports it
                    (Reflect.get(connection, "transmitters") as MutableList<Any?>).add(Reflect.make("okhttp3.internal.connection.Transmitter\$TransmitterReference", owner, Reflect.get(owner, "callStackTrace")))
                } else {
                    throw IllegalStateException()
                }
                return
            }
        }

        /**
         * Neither field is assigned anywhere in this class.
         */
        @JvmField
        var firstInstance: MultiRoleHandler2? = null
        @JvmField
        var secondInstance: MultiRoleHandler2? = null
        /**
         * One shared handler per kind value, built when the companion is initialized. Since only
         * onWindow reads `kind`, these instances differ from each other only there.
         */
        @JvmField
        val kindOne = MultiRoleHandler2(1)
        @JvmField
        val kindTwo = MultiRoleHandler2(2)
        @JvmField
        val kindThree = MultiRoleHandler2(3)
        @JvmField
        val kindFour = MultiRoleHandler2(4)
        @JvmField
        val kindFive = MultiRoleHandler2(5)
        @JvmField
        val kindSix = MultiRoleHandler2(6)
        @JvmField
        val kindSeven = MultiRoleHandler2(7)
        @JvmField
        val kindEight = MultiRoleHandler2(8)
        @JvmField
        val kindNine = MultiRoleHandler2(9)
        @JvmField
        val kindTen = MultiRoleHandler2(10)
        @JvmField
        val kindEleven = MultiRoleHandler2(11)
        @JvmField
        val kindTwentyEight = MultiRoleHandler2(28)
    }

    /**
     * Delegates component creation entirely to the registrar's generated lambda, passing the
     * container through.
     */
    override fun resolve(container: ComponentContainer?): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * The handler lifecycle callbacks here do nothing, and shouldReport always answers true, so
     * this class never filters reporting.
     */
    override fun onError(handler: ObfuscatedHandlerHolder?, e: Exception?) {
    }

    /**
     * Wall-clock milliseconds, so the value jumps if the device clock is changed.
     */
    override fun d(): Long {
        return System.currentTimeMillis()
    }

    override fun onStarted(handler: ObfuscatedHandlerHolder?) {
    }

    override fun onCompleted(handler: ObfuscatedHandlerHolder?) {
    }

    override fun onFinished(handler: ObfuscatedHandlerHolder?) {
    }

    override fun shouldReport(handler: ObfuscatedHandlerHolder?): Boolean {
        return true
    }

    /**
     * Every key must be a String and every value a zzbqh, or the casts throw. Each entry is logged
     * and passed with its key to `c.e`. The set is cleared only after the loop, so an exception
     * midway leaves the remaining entries in place.
     */
    override fun i(o: Any?) {
        val jsSession = o as zzbun
        zze.k("Ending javascript session.")
        val baseGmsgWebViewClient = jsSession as zzbuo
        val jsInterfaceMap = baseGmsgWebViewClient.s
        for (entry in jsInterfaceMap as HashSet<AbstractMap.SimpleEntry<*, *>>) {
            zze.k("Unregistering eventhandler: " + (entry.value as zzbqh).toString())
            baseGmsgWebViewClient.c.e(entry.key as String, entry.value as zzbqh)
        }
        jsInterfaceMap.clear()
    }

    override fun provideSummary(arg: Preference): CharSequence? {
        val listPreference = arg as ListPreference
        // TextUtils.isEmpty treats a null entry as empty, so a list with nothing selected shows
        // the not_set string.
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            listPreference.entry
        }
    }

    /**
     * Throws if `source` is null or offset+length runs past its end. A length of 0 yields an empty
     * array.
     */
    override fun copyBytes(offset: Int, length: Int, source: ByteArray?): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(source, offset, copy, 0, length)
        return copy
    }

    /**
     * Only logs the diagnostic code; nothing is written out.
     */
    override fun flush() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes without a case, such as 9 or 12, are logged with an empty message. Codes 6, 7 and 8 go
     * to the error log with `o` as the throwable, so `o` must be a Throwable or null there.
     */
    override fun onEvent(i: Int, o: Any?) {
        var code = ""
        when (i) {
            1 -> code = "RESULT_INSTALL_SUCCESS"
            2 -> code = "RESULT_ALREADY_INSTALLED"
            3 -> code = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> code = "RESULT_NOT_WRITABLE"
            5 -> code = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> code = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> code = "RESULT_IO_EXCEPTION"
            8 -> code = "RESULT_PARSE_EXCEPTION"
            10 -> code = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> code = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", code, o as Throwable?)
        } else {
            Log.d("ProfileInstaller", code)
        }
    }

    /**
     * Locked on this instance, so the cap check and the timestamp write cannot interleave with
     * another call on the same object. When the cap passes, `timestamp` is stored as the last load
     * time. The current time goes under the key the check reads, which starts a new window: a pass
     * at 10:00 with a one-hour window blocks calls until 11:00.
     */
    @Synchronized
    fun checkAndMarkOffer(frequencyConfig: FrequencyConfig?, timestamp: Long): Boolean {
        val shouldOffer = checkFrequencyCap("last_offer_time", frequencyConfig)
        if (shouldOffer) {
            ConfigProvider.settings
            val prefs = AppBrainPrefs.instance.sdkPrefs.store
            val editor = PrefsEditor(prefs)
            editor.putLong("last_intload_time", timestamp)
            editor.putLong("last_offer_time", System.currentTimeMillis())
            AppBrainPrefs.applyOrCommit(editor)
        }
        return shouldOffer
    }

    /**
     * Returning false leaves the submenu unhandled here; closing a menu needs no action.
     */
    override fun onOpenSubMenu(item: MenuBuilder): Boolean {
        return false
    }

    override fun onCloseMenu(item: MenuBuilder, checked: Boolean) {
    }

    override fun onWindow(window: FloatingWindow) {
        when (this.kind) {
            13.toByte() -> {
                val viewerLayer = window.config.app
                if (viewerLayer is RefreshableLayer) {
                    viewerLayer.refresh()
                }
            }
            else -> {
                val layoutParams = window.secondaryLayoutParams
                val displayMetrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(displayMetrics)

                val oldWidth = window.screenWidth
                val oldHeight = window.screenHeight
                // A stored size of zero means no earlier display size is known, so the current
                // metrics are only recorded and no position is recalculated.
                if (oldWidth > 0 && oldHeight > 0) {
                    if (oldWidth != displayMetrics.widthPixels || oldHeight != displayMetrics.heightPixels) {
                        window.screenWidth = displayMetrics.widthPixels
                        window.screenHeight = displayMetrics.heightPixels
                        // A maximized window keeps its on-screen layout; only the saved restore
                        // position is rescaled from the old size to the new metrics.
                        if (window.maximized) {
                            val positions = FloatingWindow.computeInitialBounds(
                                window.savedX, window.savedY, window.savedWidth,
                                oldWidth, oldHeight, displayMetrics
                            )
                            window.savedX = positions[0]
                            window.savedY = positions[1]
                        } else if (window.layoutChanged) {
                            var lp = window.primaryLayoutParams
                            // Hidden windows sit 10000 px to the left of their real position. The
                            // offset is removed before rescaling and put back afterwards. For
                            // example, posX -9800 becomes 200, is rescaled to perhaps 150, and
                            // ends as -9850.
                            if (window.hidden) {
                                window.posX += 10000
                                lp.x = window.posX
                                layoutParams.x = window.posX
                            }
                            lp = window.primaryLayoutParams
                            val positions = FloatingWindow.computeInitialBounds(
                                lp.x, lp.y, lp.width,
                                oldWidth, oldHeight, displayMetrics
                            )
                            val actualLp = window.primaryLayoutParams
                            window.posX = positions[0]
                            actualLp.x = window.posX
                            // Both layout param objects receive the same coordinates so they stay
                            // in step.
                            layoutParams.x = window.posX
                            window.posY = positions[1]
                            actualLp.y = window.posY
                            layoutParams.y = window.posY
                            if (window.hidden) {
                                window.posX -= 10000
                                actualLp.x = window.posX
                                layoutParams.x = window.posX
                            }
                            window.updateLayout()
                            window.scheduleLayoutUpdate()
                            window.updateBorderlessButtons()
                        }
                    }
                } else {
                    window.screenWidth = displayMetrics.widthPixels
                    window.screenHeight = displayMetrics.heightPixels
                }
                // Runs on every non-13 call, including the first one with no stored size, so
                // windows without custom layout always re-snap to their half.
                if (!window.layoutChanged) {
                    window.snapToHalf(window.snappedSecondHalf)
                }
                window.contextMenu?.hide()
                window.contentHelper?.run()
            }
        }
    }

    /**
     * CollectAction receives the functions together with an empty list, and the list is only
     * walked after updateData returns. Whatever gets added during that call is what runs, in list
     * order. For example, if the second and third of three fail, the second's throwable is thrown
     * with the third attached. With an empty list or no failures, the method returns normally.
     */
    suspend fun invokeAllSuspending(functions: List<*>, updater: DataUpdater) {
        val list = mutableListOf<suspend () -> Unit>()
        updater.updateData(CollectAction(functions, list))
        var throwable: Throwable? = null
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val function = iterator.next()
            try {
                function()
            } catch (th: Throwable) {
                // Keep the first failure and attach later ones to it, so every function still runs
                val first = throwable
                if (first == null) {
                    throwable = th
                } else {
                    first.addSuppressed(th)
                }
            }
        }
        throwable?.let { throw it }
    }

    /**
     * Only left and right are interpolated; top and bottom keep the drawable's current bounds.
     * Fraction 0 gives the start rect and 1 gives the end rect. With start left 170, end left 370
     * and fraction 0.5, left becomes 270. The float edges are truncated to Int before
     * interpolating.
     */
    fun interpolateIndicatorBounds(
        tabLayout: TabLayout,
        startChild: View?,
        endChild: View?,
        fraction: Float,
        indicator: Drawable
    ) {
        val startRect = getIndicatorRect(tabLayout, startChild)
        val endRect = getIndicatorRect(tabLayout, endChild)
        indicator.setBounds(
            AnimationUtils.lerp(startRect.left.toInt(), endRect.left.toInt(), fraction),
            indicator.bounds.top,
            AnimationUtils.lerp(startRect.right.toInt(), endRect.right.toInt(), fraction),
            indicator.bounds.bottom
        )
    }
}

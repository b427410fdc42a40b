/*
 * Adapts one object to many callback interfaces. target holds the receiver, and kind picks the
 * behaviour in dispatch, onComplete, onPreferenceClick, onValue, onPreferenceChange and resolve;
 * the other methods ignore kind. Each method first casts target to the type it needs, so a call
 * through an interface that does not match target throws ClassCastException. postRequest performs
 * a datatransport upload itself, reading request and backend fields through Reflect and building
 * HttpResponse objects the same way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.widget.Toast

import androidx.core.graphics.Insets
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.preference.Preference

import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.EncodingException
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.PlaybackCommand
import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.apps.App25_Notes
import com.selvalix.android.flapps.apps.browser.FABrowser
import com.selvalix.android.flapps.apps.browser.FaCustomWebView
import com.selvalix.tools.log.FaLog

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class DispatchAdapter(@JvmField val kind: Byte, @JvmField val target: Any?) :
    Dispatchable,
    WebViewCallback,
    ValueListener,
    Preference.OnPreferenceClickListener,
    ResultCallback3,
    ActionListener,
    MenuListener,
    ConnectionListener,
    Preference.OnPreferenceChangeListener,
    OnApplyWindowInsetsListener,
    ColorListener {

    /**
     * Only the first element of the array reaches the player; a null arg does nothing, and an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    fun onArgsReceived(arg: Any?) {
        val player = target as MusicPlayerWindow
        val args = arg as Array<Any?>?
        if (args != null) {
            player.onPlaylistLoaded(args[0])
        }
    }

    /**
     * Posts the body as gzip-compressed JSON and turns each outcome into an HttpResponse of code,
     * redirect URL and wait millis: connection failures give 500, write failures 400, 301/302/307
     * the Location URL, other non-200 codes themselves, and 200 the wait parsed from the reply.
     * Exceptions after the body is written propagate as declared.
     */
    @Throws(IOException::class)
    internal fun postRequest(request: CctTransportBackend.HttpRequest): CctTransportBackend.HttpResponse {
        val bf = target as CctTransportBackend
        val url = Reflect.get(request, "url") as URL
        val str = Reflect.callStatic("com.google.android.datatransport.runtime.logging.Logging", "getTag", "CctTransportBackend") as String
        // The URL is logged only when the datatransport tag is enabled at info level (4).
        if (Log.isLoggable(str, 4)) {
            Log.i(str, String.format("Making request to: %s", url))
        }
        val openConnection = url.openConnection() as HttpURLConnection
        // Timeouts are in milliseconds: 30 s to connect and 130 s to read the reply.
        openConnection.setConnectTimeout(30000)
        openConnection.setReadTimeout(130000)
        openConnection.setDoOutput(true)
        // Redirects are not followed here, so a 3xx reaches the status check below and its
        // Location is handed back to the caller.
        openConnection.setInstanceFollowRedirects(false)
        openConnection.setRequestMethod("POST")
        openConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        openConnection.setRequestProperty("Content-Encoding", "gzip")
        openConnection.setRequestProperty("Content-Type", "application/json")
        openConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when request.apiKey is non-null.
        val u = Reflect.get(request, "apiKey") as String?
        if (u != null) {
            openConnection.setRequestProperty("X-Goog-Api-Key", u)
        }
        try {
            // Both streams are closed by use, but the BufferedWriter never is, so it must be
            // flushed inside the GZIP block or its buffered JSON would be lost before the GZIP
            // trailer is written.
            openConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val encoder = Reflect.get(bf, "dataEncoder") as DataEncoder
                    val body: BatchedLogRequest = Reflect.get(request, "requestBody") as BatchedLogRequest
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    encoder.encode(body, writer)
                    writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", 500, null, 0L) as CctTransportBackend.HttpResponse
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", 500, null, 0L) as CctTransportBackend.HttpResponse
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", 400, null, 0L) as CctTransportBackend.HttpResponse
        } catch (e: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", 400, null, 0L) as CctTransportBackend.HttpResponse
        }

        val responseCode = openConnection.getResponseCode()
        val str2 = Reflect.callStatic("com.google.android.datatransport.runtime.logging.Logging", "getTag", "CctTransportBackend") as String
        if (Log.isLoggable(str2, 4)) {
            Log.i(str2, String.format("Status Code: %d", responseCode))
        }
        Logging.d(
            "CctTransportBackend",
            "Content-Type: %s",
            openConnection.getHeaderField("Content-Type")
        )
        Logging.d(
            "CctTransportBackend",
            "Content-Encoding: %s",
            openConnection.getHeaderField("Content-Encoding")
        )
        // For example a 307 returns code 307, the URL parsed from its Location header and a wait
        // of 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse",
                responseCode,
                URL(openConnection.getHeaderField("Location")),
                0L
            ) as CctTransportBackend.HttpResponse
        }
        // Any other non-200 code, such as 404 or 503, is passed back unchanged with no URL and
        // zero wait.
        if (responseCode != 200) {
            return Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", responseCode, null, 0L) as CctTransportBackend.HttpResponse
        }
        val inputStream = openConnection.getInputStream()
        return inputStream.use {
            // The reply is unzipped only when the server marks it gzip; otherwise the raw stream
            // is parsed as JSON.
            val gZIPInputStream = if ("gzip" == openConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else { inputStream }
            gZIPInputStream.use {
                val a = LogResponse.fromJson(BufferedReader(InputStreamReader(gZIPInputStream)))
                Reflect.make("com.google.android.datatransport.cct.CctTransportBackend\$HttpResponse", responseCode, null, a.nextRequestWaitMillis) as CctTransportBackend.HttpResponse
            }
        }
    }

    /**
     * Splits the insets between two views: the view receiving the callback takes the left, right
     * and bottom insets as padding with its top padding set to 0, while target keeps its other
     * paddings and takes only the top inset. Returning CONSUMED stops the insets from reaching
     * child views.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val targetView = target as View
        val f: Insets = windowInsetsCompat.getInsets(647)
        view.setPadding(f.left, 0, f.right, f.bottom)
        targetView.setPadding(targetView.paddingLeft, f.top, targetView.paddingRight, targetView.paddingBottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Called with each floating window in turn; a command changes only windows whose app is a
     * MusicPlayerWindow.
     */
    override fun onWindow(n: FloatingWindow) {
        val state: PlaybackCommand = target as PlaybackCommand
        val j = n.config.app
        if (j is MusicPlayerWindow) {
            // Ordinals 0 to 4 map to stop, play/pause, next, previous and pause. Other ordinals,
            // and apps that are not players, are ignored.
            when (state.ordinal) {
                0 -> { j.stopPlayback() }
                1 -> { j.togglePlayPause() }
                2 -> { j.playNext() }
                3 -> { j.playPrevious() }
                4 -> { j.pausePlayback() }
            }
        }
        return
    }

    override fun onWebViewReady(webView: FaCustomWebView?) {
        val page = target as BrowserAppPage
        page.webView = webView
        page.pageState.webView = webView
    }

    fun openUrl(url: String) {
        FABrowser.loadTrimmedUrl(target as FaCustomWebView, url)
    }

    /**
     * Kinds 0 and 1 close an AppWindow, 4 deletes the current image of an ImageViewer, 5 deletes a
     * note, and any other kind removes an ActiveApp entry from the clipboard list.
     */
    override fun dispatch() {
        val owner = target
        when (kind.toInt()) {
            0 -> { (owner as AppWindow).closeWindow() }
            1 -> { (owner as AppWindow).closeWindow() }
            // Example: with three images at position 2, a delete leaves size 2, the loop steps idx
            // back to 1 and the pager shows the new last image. Deleting the only image closes the
            // window. If the file cannot be deleted, the list is untouched and a toast is shown.
            4 -> {
                val self = owner as ImageViewer
                val list = self.item
                var idx = list.position
                val items = list.items
                if (list.current.delete()) {
                    items.remove(list.current)
                    list.size = items.size

                    if (self.item.size >= 1) {
                        // step back until the index fits the shortened list
                        while (idx >= self.item.size) {
                            idx--
                        }
                        self.item.moveTo(idx)

                        self.pager.adapter!!.notifyDataSetChanged()

                        // Setting the same adapter again after notifyDataSetChanged makes the
                        // pager rebuild its pages before it jumps to idx without animation.
                        val adapter = self.pager.adapter
                        self.pager.setAdapter(adapter)
                        self.pager.setCurrentItem(idx, false)
                        self.pager.invalidate()

                        self.updateNavigationButtons()
                        self.windowRegistered(self.window)
                        return
                    }
                    self.closeWindow()
                } else {
                    Toast.makeText(self.context, R.string.app_fileman_error, Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                val note = owner as App24_Note
                // The note is marked deleted before its pending save is cancelled; a failure to
                // cancel is ignored so the window still closes.
                note.markDeleted()
                try {
                    note.saveTask.cancel()
                } catch (e: Exception) {
                }
                note.closeWindow()
                // Every open App25_Notes window reloads its list, then ActivesPanel is told of the
                // change.
                ActivesPanel.forEachWindow { (it.config.app as? App25_Notes)?.refreshNotes() }
                ActivesPanel.notifyChanged(true)
            }
            else -> {
                // The item is removed under ClipboardPage.lock. If it was the first entry, the
                // next one is copied to the system clipboard, or an empty plain-text clip is set
                // when none remain. Nothing happens without a clipboard manager or with an empty
                // list, and exceptions are only logged.
                val actApp = owner as ActiveApp
                val self = ClipboardPage.clipboardItems
                try {
                    if (ClipboardPage.clipboardManager != null) {
                        val apps = ClipboardPage.clipboardItems
                        if (!apps.isEmpty()) {
                            synchronized(ClipboardPage.lock) {
                                val isSelected = actApp == apps[0]
                                apps.remove(actApp)
                                Thread(DelayedActionTask(2.toByte())).start()
                                if (isSelected) {
                                    if (!apps.isEmpty()) {
                                        AppUtils2.copyToClipboard(apps[0])
                                    } else {
                                        ClipboardPage.clipboardManager!!.setPrimaryClip(ClipData.newPlainText("", ""))
                                    }
                                }
                                try {
                                    UiUtils2.runOnMainThread(ErrorLog(17.toByte()))
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    FaLog.warn("Exception in clipboard app.", e)
                }
                return
            }
        }
        return
    }

    override fun onComplete() {
        val self = target
        when (kind.toInt()) {
            // Kind 23 runs the function directly; other kinds post to the handler stored in
            // holder.context.
            23 -> {
                val action = self as Function0<*>
                action.invoke()
            }
            else -> {
                val holder = self as Bookmarks
                (holder.context as Handler).post(DelayedActionTask(7))
            }
        }
    }

    /**
     * The listener is read when the event arrives; when it is null the item is dropped.
     */
    override fun notifyListener(item: MenuItem4?) {
        val d = (target as AnchoredPopupHelper).listener
        if (d != null) {
            d.invoke(item)
        }
    }

    /**
     * Puts the clipboard text into the page's first textarea through JavaScript. Backslashes are
     * doubled first, so the escapes added by the later replacements are not doubled again. Quotes,
     * newlines and carriage returns are then escaped to fit a single-quoted literal, so it's
     * followed by a newline and ok becomes it\'s\nok. Without a web view nothing runs, and errors
     * are ignored.
     */
    fun injectText() {
        val holder = target as ClipboardItemHolder
        if (holder.webView != null) {
          try {
            var text = ClipboardReader.readText(holder.context).replace("\\", "\\\\")
            text = text.replace("\'", "\\\'")
            text = text.replace("\n", "\\n")
            text = text.replace("\r", "\\r")
            holder.webView.evaluateJavascript("document.getElementsByTagName(\'textarea\')[0].value=\'".plus(text) + "\';", null)
          } catch (e: Exception) { }
        }
    }

    /**
     * Closes the drawer when it is open and not locked open and returns true; otherwise changes
     * nothing and returns false.
     */
    fun openDrawer(dlGravity: View): Boolean {
        val drawer = target as DrawerLayout
        val isDrawer = drawer.isDrawerOpen(dlGravity)
        if (isDrawer && drawer.getDrawerLockMode(dlGravity) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(dlGravity, true)
            return true
        }
        return false
    }

    /**
     * Hands IME content to target through ViewCompat.performReceiveContent. When bit 1 of i is set
     * on API 25 and later, permission is requested first, and a failure returns false. The content
     * info is added to a copy of bundle, or to a new Bundle when it is null, so the caller's
     * bundle is not modified.
     */
    fun commitInputContent(inputContent: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        val receiver = target as View
        var extras = bundle
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                inputContent.requestPermission()
            } catch (e: Exception) {
                Log.w(
                  "InputConnectionCompat",
                  "Can\'t insert content from IME; requestPermission() failed",
                  e
                )
                return false
            }
            val parcelable = inputContent.unwrap() as Parcelable
            if (extras == null) {
                extras = Bundle()
            } else {
                extras = Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val holder = inputContent
        val uri = holder.getContentUri()
        val description = holder.description
        val linkUri = holder.getLinkUri()
        val clipData = ClipData(description, ClipData.Item(uri))
        val builder: ContentInfoCompat.Builder
        val intExtra = 2
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ContentInfoCompat.Builder(clipData, intExtra)
        } else {
            val clipDataBuilderLegacy = ContentInfoCompat.Builder(clipData, intExtra)
            clipDataBuilderLegacy.setClip(clipData)
            clipDataBuilderLegacy.setSource(intExtra)
            builder = clipDataBuilderLegacy
        }
        builder.setLinkUri(linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns the part that was not consumed, so true means target
        // accepted all of it.
        return null == ViewCompat.performReceiveContent(receiver, builder.build())
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val owner: Any? = target
        // Kind 22 opens the launcher. Otherwise Bookmarks.initialized is set before the billing
        // request starts.
        if (kind.toInt() == 22) {
            ServiceLauncher.sendCommand((owner as Fragment).requireContext(), "fmenu", null)
            return true
        }
        val activity = owner as ActivityMain
        val l = Callback1(18, activity)
        val holder = activity.bookmarks
        Bookmarks.initialized = true
        (holder.context as AdLoadHandler).withBillingClient(true, ResultDispatcher(5, l))
        return true
    }

    /**
     * The stored color and the paint are updated before change is notified, and invalidate then
     * redraws with the new paint.
     */
    override fun onColorChanged(color: Int) {
        val self: ColorPickerView = target as ColorPickerView
        self.color = color
        self.colorPaint.color = color
        self.change.invoke(color)
        self.invalidate()
    }

    /**
     * Kind 7 loads a path in a FileBrowser, 17 loads a URL, 18 answers an SSL error, and any other
     * kind answers a file-operation conflict prompt; kinds 7 and 17 ignore a null choice.
     */
    override fun onValue(choice: Any?) {
        when (kind.toInt()) {
            7 -> {
                val list = target as FileBrowser
                if (choice != null) { list.loader.loadTo(choice as String, NavigationCallback(list, 1)) }
            }
            17 -> {
                // Long-press paste on the browser's address field: the clipboard text is loaded.
                if (choice != null) { FABrowser.loadTrimmedUrl(target as FaCustomWebView, choice as String) }
            }
            18 -> {
                val sslErrorHandler = target as SslErrorHandler
                // Only "yes" proceeds; any other choice, null included, cancels the connection.
                if (choice === "yes") { sslErrorHandler.proceed() } else { sslErrorHandler.cancel() }
            }
            else -> {
                // null finishes root. yes and skip restart the worker, with skip first skipping
                // entry, and the _all variants also set root.state to YES or NO. Any other string
                // does nothing, so the worker is not restarted.
                val setup = target as MediaSessionHolder
                val entry = setup.secondary as FileEntry
                val root = setup.primary as FmRoot
                when (choice) {
                    null -> {
                        root.finish()
                    }
                    "yes" -> {
                        setup.startWorker()
                    }
                    "yes_all" -> {
                        root.state = OperationState.YES
                        setup.startWorker()
                    }
                    "skip" -> {
                        entry.skip()
                        setup.startWorker()
                    }
                    "skip_all" -> {
                        entry.skip()
                        root.state = OperationState.NO
                        setup.startWorker()
                    }
                }
            }
        }
    }

    /**
     * Both branches call target as a (Preference, String) function, so newValue must be a String
     * or a ClassCastException is thrown; returning true lets the preference store the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val owner: Any? = target
        when (kind.toInt()) {
            9 -> {
                @Suppress("UNCHECKED_CAST") val handler = owner as (Preference, String) -> Any?
                handler.invoke(preference, newValue as String)
                return true
            }
            else -> {
                @Suppress("UNCHECKED_CAST") val handler = owner as (Preference, String) -> Any?
                handler.invoke(preference, newValue as String)
                return true
            }
        }
    }

    public override fun resolve(container: ComponentContainer?): Any? {
        val fresh = target
        // Kind 11 casts to Component, and every other kind returns target unchanged. The
        // container is not used.
        when (kind.toInt()) {
            11 -> {
                return fresh as Component
            }
            else -> {
                return fresh
            }
        }
    }
}

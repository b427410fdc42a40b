/*
 * Routes messages from page scripts to one of three host apps, chosen by mode: 0 is a note app, 1
 * a text viewer and any other value a text editor. Pages talk through alert() calls. A bridge
 * command is tried first, then plain tokens such as INIT and CHANGE, then payloads prefixed with
 * STORE: and CUT:. STORE: replies settle callbacks that the host keeps by id, and each callback is
 * removed before it runs. Console output is logged.
 */
package unnamed

import android.content.Context
import android.text.ClipboardManager
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.tools.log.FaLog

/**
 * Processes the JavaScript data transfer
 */
class WebBridgeChromeClient(val host: AppWindow, val mode: Byte) : WebChromeClient() {

    /**
     * Mode 1 logs only the text and returns true, so the message counts as handled; mode 0 and all
     * other modes log the source and line and keep the default handling.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        when (mode) {
            0.toByte() -> {
                FaLog.info("Javascript [{}:{}]: {}", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message())
                return super.onConsoleMessage(consoleMessage)
            }
            1.toByte() -> {
                FaLog.info("JS: {}", consoleMessage.message())
                return true
            }
        }
        FaLog.info("Javascript [{}:{}]: {}", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message())
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(view: WebView, url: String, originalMessage: String, result: JsResult): Boolean {
        var message = originalMessage
        when (mode) {
            0.toByte() -> {
                val note = host as App24_Note
                val tasks = note.tasks

                // A consumed alert is confirmed so the page's alert() returns without showing a
                // dialog.
                if (note.jsBridge!!.handleBrowserCommand(message)) { // Is this a JS event ?
                    result.confirm()
                    return true
                }

                /* Actions */
                if (message == "INIT") {
                    // Masking drops alpha: 0xFF336699 becomes 0x336699, written "#336699". The
                    // colors and the wrap setting are posted to the web view, and the saved text
                    // is shown only when the window has data.
                    val colorBg = note.getTheme().appContent and 0xFFFFFF
                    val colorText = note.getTheme().appText and 0xFFFFFF
                    val colorTitle = note.getTheme().appAccent and 0xFFFFFF
                    val colorBgStr = "#" + toPaddedHex(colorBg)
                    val colorTextStr = "#" + toPaddedHex(colorText)
                    val colorTitleStr = "#" + toPaddedHex(colorTitle)

                    note.webView!!.post(ThemeScript(note, colorBgStr, colorTextStr, colorTitleStr, note.themeFlag))

                    val prefs = Preferences.get(note.getContext(), "General")

                    val lineWrap = prefs.getBoolean("NOTES_WRAP", true)
                    note.webView!!.post(WrapScript(note, lineWrap, 1.toByte()))

                    FaLog.info("wwSettings: {}, {}, {}, {}", "#" + toPaddedHex(colorBg), "#" + toPaddedHex(colorText), "#" + toPaddedHex(colorTitle), Preferences.get(note.getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false))
                    if (note.getWindowSettings().data != null) {
                        note.showText(note.cursor!!.contents[note.cursor!!.position()], true)
                    }

                    note.applyLoaded(note.cursor!!.getTitle(note.getContext()))
                }

                if (message == "CHANGE") {
                }

                /* Callbacks */
                if (message.startsWith("STORE:")) {
                    // The format is STORE:<id>:<text>, split at the first colon after the prefix,
                    // so "STORE:s1:a:b" gives id "s1" and text "a:b".
                    message = message.substring(6)

                    val commandId = message.indexOf(":")
                    if (commandId != -1) {
                        val jsObject = message.substring(0, commandId)
                        message = message.substring(commandId + 1)

                        // The text replaces the entry at the cursor before saving; save errors are
                        // ignored, so the callback still runs.
                        note.cursor!!.contents[note.cursor!!.position()] = message

                        note.rootView!!.post(BridgeTask(19.toByte(), this))
                        try {
                            note.save()
                        } catch (ignored: Exception) {
                        }

                        // Removing the callback before running it means each id completes once; an
                        // unknown id gives null and nothing runs.
                        val task = tasks[jsObject] as CompletionCallback?
                        tasks.remove(jsObject)
                        task?.onComplete()
                    }
                }

                if (message.startsWith("CUT:")) {
                    // The payload loses one leading and one trailing quote, and the escapes \n and
                    // \r become real line breaks, so CUT:"a\nb" copies two lines; other escapes
                    // stay as typed. Errors are swallowed.
                    val clipboard = note.getContext()!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    try {
                        var content = message.substring(4)
                        if (content.startsWith("\"")) {
                            content = content.substring(1)
                        }
                        if (content.endsWith("\"")) {
                            content = content.substring(0, content.length - 1)
                        }
                        content = content.replace("\\n", "\n")
                        content = content.replace("\\r", "\r")
                        clipboard.text = content
                        if (note.getContext() != null) {
                            Toast.makeText(note.getContext(), note.getContext()!!.getString(R.string.common_copied), Toast.LENGTH_SHORT).show()
                        }
                    } catch (t: Exception) {
                    }
                }

                // WebChromeClient's default returns false, leaving the WebView to show the alert
                // itself.
                return super.onJsAlert(view, url, message, result)
            }
            1.toByte() -> {
                (host as TextViewerApp).jsBridge.handleBrowserCommand(originalMessage)
                // Confirmed whether or not the bridge handled the message.
                result.confirm()
                return true
            }
        }

        // Any mode other than 0 and 1 treats the host as a TextEditorApp; a host of another type
        // fails the cast.
        val app = host as TextEditorApp
        val tasks = app.pendingCallbacks

        if (app.contextMenuHelper.handleBrowserCommand(message)) { // Is this a JS event ?
            result.confirm()
            return true
        }

        /* Actions */
        if (message == "INIT") {
            val colorBg = app.getTheme().appContent and 0xFFFFFF
            val colorText = app.getTheme().appText and 0xFFFFFF
            val colorTitle = app.getTheme().appAccent and 0xFFFFFF
            // Same masking and padding as the note branch; toPaddedHexAlt gives the same strings
            // as toPaddedHex.
            val colorBg2 = "#" + toPaddedHexAlt(colorBg)
            val colorText2 = "#" + toPaddedHexAlt(colorText)
            val colorTitle2 = "#" + toPaddedHexAlt(colorTitle)

            app.webView!!.post(BooleanTask(app, colorBg2, colorText2, colorTitle2, app.rtl, 1.toByte()))

            val prefs = Preferences.get(app.getContext(), "General")

            val lineWrap = prefs.getBoolean("TEXTEDIT_WRAP", false)
            app.webView!!.post(EditorSwitchRunnable(app, lineWrap, 0.toByte()))

            val numbers = Preferences.get(app.getContext(), "General").getBoolean("TEXTEDIT_LINE_NUMBERS", true)
            app.webView!!.post(EditorSwitchRunnable(app, numbers, 2.toByte()))

            // A new empty document is set up before any file named in the window settings is
            // loaded.
            app.newDocument(false)
            if (app.getWindowSettings().data != null) {
                app.loadFile(PathResolver.resolve(app.getContext(), app.getWindowSettings().data), true, false, null)
            }

            FaLog.info("wwSettings: {}, {}, {}", "#" + toPaddedHexAlt(colorBg), "#" + toPaddedHexAlt(colorText), "#" + toPaddedHexAlt(colorTitle))
        }

        if (message == "CHANGE") {
            // CHANGE only marks the text as modified; the note branch ignores it.
            app.modified = true
        }

        /* Callbacks */
        if (message.startsWith("STORE:")) {
            // Same STORE:<id>:<text> format, but the text becomes the editor content and the
            // callback is a ShareTextAction. The id "change-store" also schedules recovery from
            // the stored text.
            message = message.substring(6)
            FaLog.info("OLD SAVER: {}", message)
            val commandId = message.indexOf(":")
            if (commandId != -1) {
                val commId = message.substring(0, commandId)
                app.content = message.substring(commandId + 1)
                val task = tasks[commId] as ShareTextAction?
                tasks.remove(commId)
                task?.dispatch()

                if (commId == "change-store") {
                    app.scheduleRecovery(app.content!!)
                }
            }
        }

        // Same quote stripping and escape handling as in the note branch.
        if (message.startsWith("CUT:")) {
            val clipboard = app.getContext()!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            try {
                var content = message.substring(4)
                if (content.startsWith("\"")) {
                    content = content.substring(1)
                }
                if (content.endsWith("\"")) {
                    content = content.substring(0, content.length - 1)
                }
                content = content.replace("\\n", "\n")
                content = content.replace("\\r", "\r")
                clipboard.text = content
                if (app.getContext() != null) {
                    Toast.makeText(app.getContext(), app.getContext()!!.getString(R.string.common_copied), Toast.LENGTH_SHORT).show()
                }
            } catch (t: Exception) {
            }
        }

        return super.onJsAlert(view, url, message, result)
    }

    companion object {

        @JvmStatic
        fun toPaddedHex(color: Int): String {
            var hex = Integer.toHexString(color)
            while (hex.length < 6) {
                hex = "0" + hex
            }
            return hex
        }

        @JvmStatic
        fun toPaddedHexAlt(color: Int): String {
            var hex = Integer.toHexString(color)
            while (hex.length < 6) {
                hex = "0" + hex
            }
            return hex
        }
    }

}

/*
 * Holds one UI colour scheme as a data class, with a light palette of colours, margins, bubble
 * settings and font sizes as defaults, and stores it as JSON through Jackson. save writes the
 * theme to a file, puts it in a process-wide cache keyed by file name, then sends a
 * "refresh_theme" command carrying the file's absolute path. The companion object reads themes
 * through that same cache. It can warm the cache from every ".theme-json" file in the "configs"
 * folder, or drop one entry and reload it, each on a background thread. Failures are swallowed and
 * show up as a log line, a toast or a null result.
 */
package com.selvalix.android.flapps.design

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.selvalix.tools.log.FaLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import unnamed.FileStreams
import unnamed.FileUtils
import unnamed.ServiceLauncher
import unnamed.ThemeStyler

/**
 * Because the Kotlin module is registered on the mapper, a JSON file that leaves out a property
 * gets the constructor default here when it is read. The data class gives equality over all fields
 * and copy for deriving variants.
 */
data class Theme(
    val name: String = "Light",

    // Header
    val headerBackgroundColor: Int = 0xFF2574A9.toInt(),
    val headerTextColor: Int = Color.WHITE,
    val headerResizeColor: Int = 0xFF22313F.toInt(),
    val headerIconColor: Int = Color.WHITE,
    val headerCloseIconColor: Int = 0xFFF03434.toInt(),
    val headerMinCloseColor: Int = 0xFFCF000F.toInt(),
    val headerMinMinimizeColor: Int = 0xFF249E5B.toInt(),
    val headerMinMenuColor: Int = 0xFF22313F.toInt(),
    val headerIconMargin: Int = 6,

    // Context menu
    val cmenuBackgroundColor: Int = 0xFFE4F1FE.toInt(),
    val cmenuHighlightColor: Int = ThemeStyler.adjustBrightness(0.06f, 0xFFE4F1FE.toInt()),
    val cmenuDivider: Int = 0xFF59ABE3.toInt(),
    val cmenuTextColor: Int = 0xFF22313F.toInt(),
    val cmenuIconColor: Int = 0xFF2574A9.toInt(),
    val cmenuSeekBarActivePart: Int = 0xFF59ABE3.toInt(),
    val cmenuSeekBarInactivePart: Int = ThemeStyler.adjustBrightness(0.13f, 0xFFE4F1FE.toInt()),

    // App content
    val appContent: Int = Color.WHITE,
    val appContentSelected: Int = ThemeStyler.adjustBrightness(0.03f, Color.WHITE),
    val appContentHighlight: Int = ThemeStyler.adjustBrightness(0.06f, Color.WHITE),
    val appAccent: Int = 0xFF2574A9.toInt(),
    val appDeleteColor: Int = 0xFFF03434.toInt(),
    val appText: Int = 0xFF22313F.toInt(),
    val appGreenText: Int = 0xFF249E5B.toInt(),
    val appRedText: Int = 0xFFF03434.toInt(),
    val appMutedText: Int = 0xFF67809F.toInt(),

    // App panel
    val appPanelBackground: Int = 0xFFE4F1FE.toInt(),
    val appPanelButtonBackground: Int = 0xFFE4F1FE.toInt(),
    val appPanelButtonActiveBackground: Int = ThemeStyler.adjustBrightness(0.03f, 0xFFE4F1FE.toInt()),
    val appPanelButtonHighlight: Int = ThemeStyler.adjustBrightness(0.07f, 0xFFE4F1FE.toInt()),
    val appPanelButtonDivider: Int = ThemeStyler.adjustBrightness(0.13f, 0xFFE4F1FE.toInt()),
    val appPanelButtonText: Int = 0xFF34495E.toInt(),
    val appPanelText: Int = 0xFF34495E.toInt(),
    val appPanelSeekBarActivePart: Int = 0xFF59ABE3.toInt(),
    val appPanelSeekBarInactivePart: Int = ThemeStyler.adjustBrightness(0.13f, 0xFFE4F1FE.toInt()),
    val appPanelImageView: Int = 0xFF59ABE3.toInt(),
    val appProgressBarActivePart: Int = 0xFF2574A9.toInt(),
    val appProgressBarInactivePart: Int = 0xFFE4F1FE.toInt(),
    val appEditBackground: Int = Color.WHITE,
    val appEditText: Int = 0xFF22313F.toInt(),
    val appEditHint: Int = 0xFF67809F.toInt(),
    val appPanelEditBackground: Int = 0xFFE4F1FE.toInt(),
    val appPanelEditText: Int = 0xFF22313F.toInt(),
    val appPanelEditHint: Int = 0xFF67809F.toInt(),

    // App buttons
    val appButtonLightText: Int = 0xFF22313F.toInt(),
    val appButtonLightBackground: Int = 0xFF6BB9F0.toInt(),
    val appButtonLightHighlight: Int = ThemeStyler.adjustBrightness(0.07f, 0xFF6BB9F0.toInt()),
    val appButtonDarkText: Int = 0xFF22313F.toInt(),
    val appButtonDarkBackground: Int = 0xFF59ABE3.toInt(),
    val appButtonDarkHighlight: Int = ThemeStyler.adjustBrightness(0.07f, 0xFF59ABE3.toInt()),
    val appButtonGreenText: Int = Color.WHITE,
    val appButtonGreenBackground: Int = 0xFF249E5B.toInt(),
    val appButtonGreenHighlight: Int = ThemeStyler.adjustBrightness(0.07f, 0xFF249E5B.toInt()),
    val appButtonRedText: Int = Color.WHITE,
    val appButtonRedBackground: Int = 0xFFCF000F.toInt(),
    val appButtonRedHighlight: Int = ThemeStyler.adjustBrightness(0.07f, 0xFFCF000F.toInt()),

    // App other
    val appCalendarCurrentText: Int = 0xFF22313F.toInt(),
    val appCalendarCurrentBackground: Int = ThemeStyler.adjustBrightness(0.18f, Color.WHITE),
    val appCalendarSelectedText: Int = 0xFF22313F.toInt(),
    val appCalendarSelectedBackground: Int = ThemeStyler.adjustBrightness(0.25f, Color.WHITE),

    // BUBBLE ICON
    val bubbleBackground: Int = ThemeStyler.adjustBrightness(0.03f, Color.WHITE),
    val bubbleBorder: Int = Color.WHITE,
    val bubbleAccent: Int = 0xFF2574A9.toInt(),
    val bubbleSize: Int = 56,
    val bubbleOpacity: Int = 100,

    // Font sizes
    val fontSizeNormal: Float = 14f,
    val fontSizeSmaller: Float = 11f,
    val fontSizeContextMenu: Float = 12f,
    val fontSizeHeaderTitle: Float = 15f,

    // 0 for a fixed theme; the service's "Light - Auto" theme sets 14
    val mode: Int = 0

) {

    // The cache entry is replaced before the JSON is written. If writing then fails, loadOrCached
    // still returns this theme for the same file name until revalidate drops it.
    fun save(context: Context, file: File) {
        try {
            val jsonMapper = mapper
            try {
                // If parentFile is null, the resulting exception is ignored here. Opening the
                // stream then fails, and the outer catch handles it.
                file.parentFile.mkdirs()
            } catch (ee: Exception) {}
            try {
                // The key is only the file name, so files with the same name in different folders
                // share one cache entry.
                synchronized(cache) { cache[file.name] = this }
            } catch (ee: Exception) {}
            val json = jsonMapper.writeValueAsString(this)
            var stream: FileOutputStream? = null
            try {
                stream = FileStreams.openOutputStream(file)
                if (json != null) {
                    stream.write(json.toByteArray(Charset.defaultCharset()))
                }
                // The stream is closed once here and once more in finally. Closing an already
                // closed FileOutputStream has no effect, and any IOException from the second close
                // is dropped.
                stream.close()
            } finally {
                try {
                    stream?.close()
                } catch (ee: IOException) {}
            }
            // Only reached after a successful write, because any exception above jumps to the
            // catch and skips the refresh command.
            ServiceLauncher.sendCommand(context, "refresh_theme", file.absolutePath)
        } catch (e: Throwable) {
            FaLog.warn("Cannot save theme {}.", file.name, e)
            try {
                // Toast.makeText throws on a thread without a Looper, so the toast is guarded to
                // keep save from failing when it is called off the main thread.
                Toast.makeText(context, "Cannot save theme!", Toast.LENGTH_SHORT).show()
            } catch (e2: Throwable) {}
        }
    }

    companion object {

        /**
         * A plain map is not thread-safe, so every read, write and remove locks on the map itself.
         */
        private val cache = mutableMapOf<String, Theme>()
        /**
         * Built once, on first use, and shared by save and load. The Kotlin module lets Jackson
         * build the data class through its constructor.
         */
        private val mapper by lazy { ObjectMapper().registerModule(KotlinModule.Builder().build()) }
        /**
         * A missing file and malformed JSON both come back as null, and the caller cannot tell
         * them apart.
         */
        private fun load(f: File): Theme? {
            return try {
                mapper.readValue(f, Theme::class.java)
            } catch (e: Throwable) { null}
        }

        /**
         * The lookup and the store happen under separate locks. Two threads that miss at the same
         * time both read the file, and the later store wins. Null results are never cached, so a
         * missing or unreadable file is read again on every call.
         */
        fun loadOrCached(f: File): Theme? {
            return try {
                val theme = synchronized(cache) { cache[f.name] }
                if (theme == null) {
                    val t = load(f) ?: return null
                    synchronized(cache) { cache[f.name] = t }
                    FaLog.info("Loaded theme: {}", f.name, t)
                    t
                } else {
                    theme
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        fun precache(context: Context) {
            Thread {
                try {
                    // listFiles returns null when the folder does not exist, and the safe calls
                    // then skip the loop. Files already cached are not read again.
                    FileUtils.getLocalFile(context, "configs").listFiles()?.filter { it.name.endsWith(".theme-json") }?.forEach {
                        try {
                            // Each file has its own try, so one bad theme does not stop the rest
                            // from loading.
                            Theme.loadOrCached(it)
                        } catch (ee: Throwable) { ee.printStackTrace() }
                    }
                } catch (e: Throwable) { e.printStackTrace() }
            }.start()
        }

        fun revalidate(f: File) {
            Thread {
                try {
                    // Between this removal and the reload, other callers miss the cache and read
                    // the file themselves. If the reload fails, the entry stays absent.
                    synchronized(cache) { cache.remove(f.name) }
                    Theme.loadOrCached(f)
                } catch (e: Throwable) { e.printStackTrace() }
            }.start()
        }
    }


}

/*
 * Loads one buddy's packaged data from an encrypted archive on disk into memory. Construction
 * reads a timestamp from the "Buddy" preferences, or stores one on first use. It then opens
 * "<name>.buddy" from the buddy-data files and passes it to readArchive. readArchive decrypts it
 * with a password built from that timestamp and the name, then unzips each entry into script,
 * sizes, config or gfxData. A missing file sets noData, and any error while reading sets
 * loadFailed and a default config.
 */
package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.selvalix.android.flapps.alive.AliveService
import com.selvalix.android.flapps.alive.code.AliveImpls
import com.selvalix.android.flapps.alive.code.AliveScript
import com.selvalix.android.flapps.alive.fragment.BuddyConfig
import com.selvalix.android.flapps.alive.fragment.BuddyRectangle
import com.selvalix.tools.log.FaLog
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class BuddyData(context: AliveService, fName: String) {

    companion object {
        /**
         * Builds a path of the form "<value>/frame<frame>.png", e.g. frame 3 of "idle" gives
         * "idle/frame3.png".
         */
        @JvmStatic fun framePath(frame: Int, value: String) = "$value/frame$frame.png"
    }

    var script: AliveScript? = null
    /**
     * Raw bytes of every archive entry other than the three JSON files, keyed by entry name in
     * archive order; a repeated name keeps the last bytes read.
     */
    val gfxData: LinkedHashMap<String, ByteArray> = LinkedHashMap()
    var sizes: Map<String, BuddyRectangle>? = null
    lateinit var config: BuddyConfig
    var noData = false
    var loadFailed = false
    val name = fName
    var listLoadedTimestamp: Long = -1

    init {

        val prefs = Preferences.get(context, "Buddy")
        listLoadedTimestamp = prefs.getLong("listLoadedTimestamp", -1)

        // The first run stores the current time, so later runs reuse the same value and derive the
        // same archive password.
        if (listLoadedTimestamp == -1L) {
            listLoadedTimestamp = System.currentTimeMillis()
            val ed = PreferencesEditor(Preferences.get(context, "Buddy"))
            ed.putLong(listLoadedTimestamp, "listLoadedTimestamp")
            ed.save(false)
        }

        var f: InputStream? = null
        try {

            val bf = FileUtils.createFile(context, "buddy-data", "$fName.buddy")
            if (bf.exists()) {
                f = bf.openInputStream()
            }

        } catch (e1: Exception) {
            FaLog.warn("Error loading buddy data.", e1)
        }

        // noData and loadFailed are kept apart: noData means no file was opened, loadFailed that
        // reading or decoding it threw.
        if (f == null) {
            noData = true
        } else {
            try {
                readArchive(f)
            } catch (t: Throwable) {
                FaLog.warn("Error loading buddy data.", t)
                loadFailed = true
                config = BuddyConfig(1,1,1.0f)
            }
        }

    }

    /**
     * Decrypts the whole stream into memory before unzipping, so the archive's full plain size
     * must fit in the heap; called from init, where any Throwable becomes loadFailed.
     */
    fun readArchive(f: InputStream) {

        val baos = ByteArrayOutputStream()

        // The archive password is derived from the last 8 digits of the timestamp and the buddy name
        val password = StringBuilder()
        // Needs a timestamp of at least 8 digits; current millisecond times have 13, and a shorter
        // stored value makes substring throw.
        val tString =  listLoadedTimestamp.toString().substring(listLoadedTimestamp.toString().length - 8)
        val tc = tString.toCharArray()

        val nc = name.toCharArray()
        for (i in 0..7) {
            // Each password char is 32 plus ((3 * name char + digit char) * 2 mod 95), so it lies
            // in 32..126; the name repeats when shorter than 8, and an empty name makes i %
            // nc.size throw. E.g. 'A' (65) with '3' (51): (195 + 51) * 2 = 492, 492 mod 95 = 17,
            // giving char 49, '1'.
            password.append((32 + (3 * nc[i % nc.size].toInt() + tc[i].toInt()) * 2 % 95).toChar())
        }

        MetadataParser.decryptTo(password.toString(), f, baos)

        val jsonMapper = ObjectMapper()
        jsonMapper.registerModule(KotlinModule.Builder().build())

        val zin = ZipInputStream(ByteArrayInputStream(baos.toByteArray()))
        var script_scale = 1f
        var hasConfig = false

        zin.use {
            var ze: ZipEntry? = null
            // getNextEntry positions the stream at the next entry, so each reader below consumes
            // only that entry's data.
            while ((zin.getNextEntry() ).also({ ze=it }) != null) {

                if (ze!!.name == "code.json") {

                    FaLog.info("Loading script configuration...")
                    val payload = JSONObject(zin.reader(Charset.forName("UTF-8")).readText())
                    script = AliveImpls.findImplementation(payload)
                    // The scale comes only from code.json; without that entry script_scale stays
                    // 1.
                    script_scale  = AliveImpls.findScale(payload)

                } else if (ze!!.name == "sizes.json") {
                    FaLog.info("Loading sizes...")
                    val type = jsonMapper.typeFactory.constructMapType(Map::class.java, String::class.java, BuddyRectangle::class.java)
                    sizes = jsonMapper.readValue(zin.reader(Charset.forName("UTF-8")).readText(), type)
                } else if (ze!!.name == "config.json") {
                    FaLog.info("Loading config...")
                    config = jsonMapper.readValue(zin.reader(Charset.forName("UTF-8")).readText(), BuddyConfig::class.java)
                    hasConfig = true
                } else {
                    FaLog.info("Loading gfx [{}]...", ze!!.name)
                    gfxData.put(ze!!.name, zin.readBytes())
                }
            }
        }

        // Applied after the loop so code.json's scale overrides config.json's, whatever order the
        // entries come in.
        if (hasConfig) {
            config.scale = script_scale
        } else {
            config = BuddyConfig(1, 1, script_scale)
        }
    }


}

/*
 * Loads the game list for an AppListFragment. If the cached list.json is missing or the refresh
 * timestamp is more than three days old, it downloads a zip and unpacks each entry into the
 * gamezop cache folder. It then parses the JSON array into Game objects, marking as favorite those
 * whose code is listed in starred.txt. onPostExecute swaps the fragment's progress bar for its
 * main view, then either replaces owner.games with the result or, on any failure, keeps the old
 * list and shows an error.
 */
package unnamed

import android.os.AsyncTask
import android.view.View
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

class GamezopListTask(val owner: AppListFragment): AsyncTask<Void, Void, List<Game>?>() {
    override fun doInBackground(vararg params: Void?): List<Game>? {
        try {
            val context = owner.context
            val gamesFile = FileUtils.getFile(context, "gamezop", "list.json")
            val starredFile = FileUtils.getFile(context, "gamezop", "starred.txt")
            val starredGamesCodes: Map<String, Boolean> = if (starredFile.exists()) {
                // Each trimmed line becomes a key mapped to true, so the lookup below is a
                // membership test.
                starredFile.readText().lines().map { it.trim() }.associateBy ( { it }, { true } )
            }
            else {
                emptyMap()
            }

            val nextRefreshFile = FileUtils.getFile(context, "gamezop", "timestamp.txt")
            // A missing or unparsable timestamp counts as 0, so now minus 0 exceeds the interval
            // and a download follows.
            val nextRefresh = if(nextRefreshFile.exists()) nextRefreshFile.readText().trim().toLongOrNull() ?: 0 else 0
            val now = System.currentTimeMillis()
            // 3*24*60*60*1000 is 259,200,000 ms, which still fits in an Int before being compared
            // with the Long difference.
            val shouldDownload = !gamesFile.exists() || now - nextRefresh > 3*24*60*60*1000

            if (shouldDownload) {
                val url = URL("https://services.vendor.example/gamezop")
                val conn = url.openConnection() as HttpURLConnection
                conn.readTimeout = 60000
                conn.connectTimeout = 60000
                conn.requestMethod = "GET"
                conn.doInput = true
                conn.doOutput = false

                // The whole response is buffered in memory before unzipping. An exception here
                // skips to the catch, so the task returns null even when an older list.json
                // exists.
                val byteArrayOutputStream = conn.inputStream.use { it.readBytes() }

                val baseDir = gamesFile.absoluteFile.parentFile
                val zis = ZipInputStream(ByteArrayInputStream(byteArrayOutputStream))
                zis.use {
                    while (true) {
                        val entry = zis.nextEntry ?: break
                        val target = FileUtils.getFile(context, "gamezop", entry.name)
                        // The canonical-path check keeps entries such as "../x" from being written
                        // outside the cache folder.
                        if (isInsideDir(baseDir, target)) {
                            target.writeBytes(zis.readBytes())
                        } else {
                            FaLog.warn("Skipping Gamezop archive entry outside target folder: " + entry.name)
                        }
                        zis.closeEntry()
                    }
                }
            }

            val mapper = ObjectMapper().registerModule(KotlinModule.Builder().build())
            // The file is parsed whether or not a download happened.
            val node = mapper.readTree(FileInputStream(gamesFile).reader())
            // A root that is not an array throws ClassCastException, which the catch turns into a
            // null result.
            node as ArrayNode
            val list = arrayListOf<Game>()
            node.forEach { elem ->
                val code = elem.get("code").asText()
                val name = elem.get("name").asText()
                val category = elem.get("categories").asText()
                // A gamePlays value that does not parse as a number becomes 0.
                val plays = elem.get("gamePlays").asText().toLongOrNull() ?: 0
                val favorite = starredGamesCodes[code] ?: false

                list.add(Game(plays, code, name, category, favorite))
            }

            return list
        } catch (e: Throwable) {
            FaLog.warn("Error while downloading Gamezop definition.", e)
        }
        return null
    }

    private fun isInsideDir(base: File?, target: File): Boolean {
        if (base == null) return false
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator stops a sibling such as "gamezop2" from passing as inside
        // "gamezop". The base folder itself also fails.
        return targetPath.startsWith(basePath + File.separator)
    }

    override fun onPostExecute(result: List<Game>?) {
        owner.rootView.findViewById<View>(R.id.app28_progress).visibility = View.GONE
        owner.rootView.findViewById<View>(R.id.app28_mainView).visibility = View.VISIBLE

        // Null stands for any error in doInBackground. The existing games stay and are only
        // redrawn.
        if(result == null) {
            owner.refreshList()
            owner.showError(R.string.app67_load_error)
            return
        }

        owner.games.clear()
        owner.games.addAll(result)
        owner.refreshList()
    }
}

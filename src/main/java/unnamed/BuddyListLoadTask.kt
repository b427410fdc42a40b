/*
 * Fetches the buddy list as JSON from BuddyDownloadTask.url on AsyncTask's worker thread and
 * parses it with a Jackson mapper that understands Kotlin classes. onPostExecute runs on the main
 * thread, so the controller is only touched there.
 */
package unnamed

import android.os.AsyncTask
import android.widget.Toast
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.selvalix.android.flapps.alive.fragment.BuddyListItem
import com.selvalix.android.flapps.alive.fragment.BuddyListJson
import com.selvalix.tools.log.FaLog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads the buddy list from the buddy service in the background, then hands it to the list on the
 * main thread; a failed load shows an empty list.
 */
internal class BuddyListLoadTask(val controller: BuddyListController) : AsyncTask<Void, Void, ArrayList<BuddyListItem>?>() {

    override fun doInBackground(vararg params: Void): ArrayList<BuddyListItem>? {
        try {
            (URL(BuddyDownloadTask.url).openConnection() as HttpURLConnection).let { connection ->
                connection.connectTimeout = 15000
                // Connecting and reading each give up after 15 seconds, so a stalled server ends
                // in the catch instead of hanging the task.
                connection.readTimeout = 15000
                val mapper = ObjectMapper(); mapper.registerModule(KotlinModule.Builder().build())
                // use closes the stream even when parsing throws; the parsed list is copied into a
                // new ArrayList.
                return connection.inputStream.use { ArrayList(mapper.readValue(it, BuddyListJson::class.java).list) }
            }
        } catch (e: Exception) {
            FaLog.warn("Error while loading the buddy list.", e)
            // Any network or parse error gives null, which onPostExecute treats as the failed
            // case.
            return null
        }
    }

    override fun onPostExecute(result: ArrayList<BuddyListItem>?) {
        if (result == null) {
            Toast.makeText(controller.activity, "Loading the buddy list failed!", Toast.LENGTH_SHORT).show()
        }
        // showList always gets a list, never null.
        controller.showList(result ?: ArrayList())
    }
}

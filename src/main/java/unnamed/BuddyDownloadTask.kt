/*
 * Downloads, on a background thread, the file for each buddy in a list. For each one it POSTs a
 * JSON request carrying a verification value to the buddy service and saves the response body
 * under buddy-data. doInBackground walks the items in order, calls downloadBuddy for each, and
 * records success on the item or a failure flag on the shared params object. onPostExecute then
 * dismisses the dialog, marks the list view as not loaded, refreshes it, and shows a toast if any
 * download failed. The verification value comes from the list-load timestamp in preferences, so
 * that timestamp must have been stored first.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.selvalix.android.flapps.alive.fragment.BuddyDownloadRequest
import com.selvalix.android.flapps.alive.fragment.BuddyListItem
import com.selvalix.android.flapps.alive.fragment.DownloadResponse
import com.selvalix.tools.log.FaLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

internal class BuddyDownloadTask : AsyncTask<BuddyDownloaderParams, Void, BuddyDownloaderParams>() {

    companion object {
        /** The buddy service: a GET gives the list, a POST one buddy's file. */
        val url: String get() = System.getProperty("buddy.url", "https://services.vendor.example/buddy")
    }

    private fun downloadBuddy(context: Context, item: BuddyListItem): DownloadResponse {

        try {

            // Open connection to the buddy service...
            (URL(url).openConnection() as HttpURLConnection).let { connection ->

                // Configure connection...
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.doInput = true
                // Enabling output makes HttpURLConnection send the request as a POST.
                connection.doOutput = true

                // Write re quest.
                connection.outputStream.use { outputStream ->


                    // JSON mappper. Yes, we haz it.
                    val mapper = ObjectMapper(); mapper.registerModule(KotlinModule.Builder().build())

                    // First of we need to compute the verification key. It is simple as -
                    // get download ts.
                    val downloadTsRaw = Preferences.get(context, "Buddy").getLong("listLoadedTimestamp", -1).toString()
                    // Keeps the last 8 characters of the timestamp. If no timestamp was stored,
                    // the value is "-1", which is too short, so substring throws and the outer
                    // catch returns ERROR.
                    val downloadTs = downloadTsRaw.substring(downloadTsRaw.length - 8)
                    // The id is repeated 8 times and then cut to 6 characters, so a short id still
                    // fills the key. For example, id 42 gives "4242424242424242", then "424242",
                    // then "BC424242".
                    val keyRaw = StringBuilder().apply { for (a in 0..7) append(item.id) }.toString()
                    val keyTruncated = keyRaw.substring(0, 6)
                    val cKey = "BC$keyTruncated"

                    ByteArrayOutputStream().let {

                        BuddyLoader.cipher(
                            cKey,
                            ByteArrayInputStream(downloadTs.toByteArray(Charset.defaultCharset())),
                            it
                        )

                        // Now, finally, we need to convert the ciphered data to a hex string.
                        val verify = StringBuilder().apply {

                            // Each byte becomes two lowercase hex digits. A byte of -1 becomes 255
                            // and then "ff", and 10 becomes "a", padded to "0a".
                            for (a in it.toByteArray().indices) {
                                var intValue = it.toByteArray()[a].toInt()
                                if (intValue < 0) {
                                    intValue += 256
                                }

                                val valueString = Integer.toString(intValue, 16)
                                if (valueString.length == 1) {
                                    this.append("0")
                                }

                                this.append(valueString)
                            }


                        }.toString()

                        // A missing token is sent as an empty string, so the request always has a
                        // token field.
                        val token: String = if (item.token == null) {
                            ""
                        } else {
                            item.token!!
                        }


                        mapper.writeValue(outputStream, BuddyDownloadRequest(item.id, verify, token))

                    }

                }

                // Reading responseCode here happens after the request body has been written and
                // its stream closed.
                if (connection.responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {

                    try {
                        // On 400 any existing file for this buddy is removed. FORBIDDEN is not
                        // ERROR, so the caller neither marks the item downloaded nor raises the
                        // failure toast.
                        FileUtils.createFile(context, "buddy-data", "${item.id}.buddy").delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return DownloadResponse.FORBIDDEN

                } else if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    // Any other non-200 code reaches the outer catch, which deletes the file and
                    // returns ERROR.
                    throw IOException("Bad response code.")
                } else {
                    // Streams the response body straight into the buddy file, and the finally
                    // block closes the file even if copying fails.
                    FileUtils.createFile(context, "buddy-data", "${item.id}.buddy").let { file -> try { connection.inputStream.use { input -> file.openOutputStream().use { output -> input.copyTo(output) } } } finally { file.close() } }
                    return DownloadResponse.OK
                }
            }

        } catch (e: Exception) {

            try {
                // Removes a partly written file so a failed download leaves nothing behind.
                FileUtils.createFile(context, "buddy-data", "${item.id}.buddy").delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            FaLog.warn("Error while downloading buddy data.", e)
            return DownloadResponse.ERROR
        }
    }

    override fun doInBackground(vararg paramsList: BuddyDownloaderParams): BuddyDownloaderParams {
        // Only the first params object is used, and it is returned as the result for
        // onPostExecute.
        paramsList[0].let { params ->

            params.items.forEach { item ->
                when (downloadBuddy(params.context, item as BuddyListItem)) {
                    DownloadResponse.OK -> item.downloaded = true
                    // A single failure sets the flag, but the loop goes on with the remaining
                    // items.
                    DownloadResponse.ERROR -> params.error = true
                    else -> {}
                }
            }

            return params
        }
    }


    /**
     * AsyncTask runs this on the main thread after doInBackground, so touching the views and
     * showing a toast here is allowed.
     */
    override fun onPostExecute(result: BuddyDownloaderParams) {
        try {
            result.dialog?.dismiss()
            // Clearing listLoaded before the update lets the view treat its list as needing a
            // reload.
            result.listView.listLoaded = false
            ViewUpdateTask(result.listView, 2).run()

            if (result.error) {
                Toast.makeText(
                    result.context,
                    "Downloading buddy failed!",
                    Toast.LENGTH_SHORT
                )
                    .show()

            }
        } catch (e: Exception) {
            FaLog.warn("Cannot correctly process downloaded data.")
        }
    }
}

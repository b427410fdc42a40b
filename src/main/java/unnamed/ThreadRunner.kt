/*
 * Handles the same prompt as ScanStarter but starts ScanRunnable with mode 0. Type 0 forwards any
 * non-null value as the string argument; other types start a scan only on 'yes', passing an empty
 * string.
 */
package unnamed

import android.content.Context

class ThreadRunner(private val context: Context, private val scanner: FileManagerPanelApp, private val app: FileLoader, private val selections: ArrayList<Any?>, private val fl: FileDirectory, private val errorHandler: Action, private val type: Byte) : ValueListener {

    override fun onValue(value: Any?) {

        if (type.toInt() == 0) {
            if (value != null) {
                Thread(ScanRunnable(context, app, scanner, selections, fl, value as String?, errorHandler, 0)).start()
            }
            return
        }

        if (value == "yes") {
            Thread(ScanRunnable(context, app, scanner, selections, fl, "", errorHandler, 0)).start()
        }

    }

}

/*
 * Answers a prompt by starting a ScanRunnable with mode 1 on a new thread. With type 0, any
 * non-null value is passed on as the string argument; with other types only the answer 'yes'
 * starts it, and the string passed is empty.
 */
package unnamed

import android.content.Context

class ScanStarter(
    private val context: Context,
    private val scanner: FileManagerPanelApp,
    private val app: FileLoader,
    private val selections: ArrayList<Any>,
    private val fl: FileDirectory,
    private val errorHandler: Action,
    private val type: Byte
) : ValueListener {

    override fun onValue(value: Any?) {

        if (type.toInt() == 0) {
            if (value != null) {
                Thread(ScanRunnable(context, app, scanner, selections, fl, value as String?, errorHandler, 1)).start()
            }
            return
        }

        if (value == "yes") {
            Thread(ScanRunnable(context, app, scanner, selections, fl, "", errorHandler, 1)).start()
        }

    }

}

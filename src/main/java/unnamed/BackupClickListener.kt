/*
 * Handles clicks on the backup screen, choosing what to do by the action byte given at
 * construction. Action 0 opens a dialog whose text field starts with the fragment's device name.
 * Action 1 shows a progress dialog and runs a background backup task with that name. Any other
 * value opens the system document picker, and its result returns to the fragment under request
 * code 8861.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

class BackupClickListener(val fragment: BackupFragment, val action: Byte): View.OnClickListener {
    override fun onClick(v: View?) {

        when (action) {
            // Device name
            0.toByte() -> {
                val editText = EditText(fragment.requireActivity())
                editText.setText(fragment.deviceName)

                val alertDialogBuilder = AlertDialogBuilder(fragment.requireActivity(), R.style.MyDialog)
                alertDialogBuilder.setTitle(R.string.bck2_device_name)
                (alertDialogBuilder.payload as AlertDialogParams).view = editText
                alertDialogBuilder.setNegativeButton(R.string.common_cancel, CancelCallback(6))
                alertDialogBuilder.setPositiveButton(R.string.common_ok, ThemeNameCallback(editText, fragment))
                alertDialogBuilder.show()
            }

            // Backup
            1.toByte() -> {
                val progress = fragment.showProgressDialog()
                val backupTask = BackgroundTask(10)
                backupTask.execute(Bck2BackupParams(fragment.requireActivity(), fragment.deviceName, ActionHandler(progress, fragment, 2)))
            }

            else -> {
                try {
                    val pickerIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    pickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    pickerIntent.setType("*/*")
                    // If the picker cannot be started, the exception is logged and the fragment
                    // shows its restore error, so the click does not crash the screen.
                    fragment.startActivityForResult(pickerIntent, 8861);
                } catch (e: Exception) {
                    FaLog.warn("Cannot open the system file picker.", e)
                    fragment.showRestoreError()
                }

            }

        }
    }
}

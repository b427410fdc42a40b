/*
 * Fragment screen for backups: on creation it loads the "General" preferences, makes sure a device
 * name is stored, inflates its layout and posts the rest of its setup to run later. When a file
 * picked under request code 8861 comes back, onActivityResult reads the zip once to classify it.
 * It then opens the URI a second time for the import itself, either through BackupImporter on
 * TaskRunner2 or, behind a progress dialog, through BackupRestoreRequest on BackgroundTask.
 * Rejected files and failures while starting an import end in showRestoreError.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.ZipInputStream

class BackupFragment : Fragment() {

    lateinit var rootView: View
    lateinit var prefs: Preferences
    lateinit var deviceName: String

    /**
     * Builds and shows a non-cancelable dialog with an indeterminate spinner beside the processing
     * text, and returns it so the caller can hide it; the text's zero width with weight 1 lets it
     * take the row's remaining width.
     */
    fun showProgressDialog(): AlertDialog {
        val dm = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)

        val au = AlertDialogBuilder(requireContext(), R.style.MyDialog)
        val alertParams = au.payload as AlertDialogParams
        alertParams.cancelable = false

        val layout = LinearLayout(requireContext())
        layout.weightSum = 1.0f

        val llp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        llp.gravity = Gravity.CENTER_VERTICAL

        val llp2 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        llp2.weight = 1.0f
        llp2.gravity = Gravity.CENTER_VERTICAL

        // 20 dp converted to pixels, e.g. density 2.0 gives 40 px; it is applied on all sides of
        // the spinner only, since llp2 gets no margins.
        val margin = (20.0f * dm.density).toInt()

        val pbHeader = ProgressBar(requireContext())
        pbHeader.isIndeterminate = true
        llp.setMargins(margin, margin, margin, margin)

        val textHelp2 = TextView(requireContext())
        textHelp2.text = getString(R.string.backup_processing)
        textHelp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textHelp2.setTextColor(ThemeUtils.resolveColor(textHelp2, R.attr.colorOnSurface))

        layout.addView(pbHeader, llp)
        layout.addView(textHelp2, llp2)

        alertParams.view = layout

        val dialog = au.createDialog()
        dialog.show()

        return dialog
    }

    @Throws(FileNotFoundException::class)
    fun openBackupStream(uri: Uri): InputStream? {
        val inputStream = requireContext().contentResolver.openInputStream(uri)

        if (inputStream == null) {
            ErrorLogger.report("Cannot open the selected file.")
            return null
        }

        return inputStream
    }

    /**
     * Falls back to the backup menu title when the title string is null; any exception while
     * building or showing the dialog, such as requireContext failing when the fragment is no
     * longer attached, is swallowed and ignored.
     */
    fun showRestoreError() {
        try {
            val title = getString(R.string.backup_restore_error_title)
            val text = getString(R.string.backup_restore_error)
            val build = AlertDialogBuilder(requireContext(), R.style.MyDialog)
            val alertParams = build.payload as AlertDialogParams
            if (title == null) {
                build.setTitle(R.string.menu_backup)
            } else {
                alertParams.title = title
            }
            alertParams.message = text
            build.setPositiveButton(R.string.common_ok, CancelCallback(2.toByte()))
            build.show()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        prefs = Preferences.get(requireContext(), "General")
        // Defaults to Build.MODEL, or to DeviceIdProvider's name when MODEL is null, and is
        // written back at once so the key holds a value from the first visit on.
        deviceName = prefs.getString(
            "BCK2_DEVICE_NAME",
            Build.MODEL ?: DeviceIdProvider(
                requireContext(),
                0.toByte()
            ).getDeviceName()
        )!!
        val ed = PreferencesEditor(prefs)
        ed.putString("BCK2_DEVICE_NAME", deviceName)
        ed.save(false)

        // Inflated without a parent; the fragment manager attaches the returned view, and the
        // posted runnable runs later from the view's queue, not during this call.
        rootView = inflater.inflate(R.layout.main_fragment_backup2, null)

        rootView.post(DispatchRunnable(7.toByte(), this))

        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Result of picking a backup file to restore
        if (requestCode == 8861) {
            if (resultCode == Activity.RESULT_OK) {
                val intentDataUri = intent?.data
                var uncheckedException: Exception? = null

                if (intentDataUri == null) {
                    showRestoreError()
                } else {
                    var isOldBackupFormat = false
                    var isNewBackupFormat = false
                    var isFlappsBackupFile = false

                    try {
                        // First pass only classifies the file, walking every entry and closing the
                        // stream at the end: any entry path starting with internal-data/ marks the
                        // new format, and a version.txt entry marks the file as this app's backup.
                        ZipInputStream(openBackupStream(intentDataUri)).use { z ->
                            while (true) {
                                val zipEntry = z.nextEntry
                                if (zipEntry == null) break
                                if (zipEntry.name?.startsWith("internal-data/") == true) {
                                    isNewBackupFormat = true
                                }
                                if (zipEntry.name == "version.txt") {
                                    // First line holds the backup header, second line its version
                                    val reader = BufferedReader(InputStreamReader(z))
                                    val line1 = reader.readLine()
                                    val line2 = reader.readLine()
                                    // If version.txt has fewer than two lines, readLine returns
                                    // null and this call throws, which the catch below turns into
                                    // the restore error.
                                    val version = line2.trim { it <= ' ' }
                                    // The flag is set when either the header text or the version
                                    // differs; only a matching header with a version of "1" leaves
                                    // it false.
                                    if (line1.trim { it <= ' ' } != "Floating Apps Backup" || version != "1") {
                                        isOldBackupFormat = true
                                    }
                                    isFlappsBackupFile = true
                                }
                                z.closeEntry()
                            }
                        }
                    } catch (e: Exception) {
                        uncheckedException = e
                    }

                    if (uncheckedException != null) {
                        FaLog.warn("Cannot read the selected file as a backup.", uncheckedException)
                        showRestoreError()
                    } else {
                        // Example: version.txt reading "Floating Apps Backup" then "1" goes to
                        // BackupImporter; the same header with "2", or a zip with only
                        // internal-data/ entries, goes to the last branch; a zip with neither goes
                        // to the error.
                        if (!isFlappsBackupFile && !isNewBackupFormat) {
                            FaLog.warn("The selected file is no Floating Apps backup.")
                            showRestoreError()
                        } else if (isFlappsBackupFile && !isOldBackupFormat) {
                            FaLog.info("Importing old format backup file.")
                            try {
                                // Opens the URI again because the scanning stream was closed by
                                // use.
                                val i = BackupImporter(
                                    requireActivity(),
                                    importListener,
                                    openBackupStream(intentDataUri)!!
                                )
                                val task = TaskRunner2(i)
                                task.execute()
                            } catch (e: Exception) {
                                showRestoreError()
                            }
                        } else {
                            FaLog.info("Importing new format backup file.")
                            val dialog = showProgressDialog()
                            try {
                                // Runs before the background restore starts; the dialog is handed
                                // on inside the MenuFactory and is hidden here only if starting
                                // the restore throws.
                                Preferences.prepareRestore(requireContext())
                                BackgroundTask(
                                    11.toByte()
                                ).execute(
                                    BackupRestoreRequest(
                                        requireActivity(),
                                        openBackupStream(intentDataUri)!!,
                                        MenuFactory(
                                            this,
                                            dialog,
                                            10.toByte()
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showRestoreError()
                                dialog.hide()
                            }
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Created with this fragment and handed to BackupImporter as its listener.
     */
    val importListener = Dispatcher(25.toByte(), this)

    companion object {
        @JvmStatic
        fun bindTypeCheckBox(fragment: BackupFragment, box: CheckBox, s: String) {
            box.isChecked = fragment.prefs.getBoolean(s, false)
            box.setOnCheckedChangeListener(PrefCheckedListener(fragment, s, 0.toByte()))
        }
    }
}

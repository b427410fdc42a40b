/*
 * Handles dialog clicks for several fragments, picked by kind: sharing a backup zip, renaming the
 * backup device, creating a named theme, deleting a theme, or removing a storage location. source
 * and target hold the two objects each kind casts back, and their order differs by kind.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.design.Theme
import com.selvalix.tools.log.FaLog

class ThemeNameCallback(
    val source: Any,
    val target: Any,
    val kind: Byte
) : DialogInterface.OnClickListener {

    /**
     * Takes the EditText first but stores the fragment as source, matching the casts in kind 1.
     */
    constructor(t: EditText, s: BackupFragment) : this(s, t, 1)

    override fun onClick(dialog: DialogInterface, which: Int) {
when (kind.toInt()) {
    0 -> {
        val nq = source as BackupFragment
        val ej = target as NoteFile
        // Dismissed before the share starts, so a failed start only logs a warning.
        dialog.dismiss()
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "application/zip"
            intent.putExtra(Intent.EXTRA_STREAM, ej.uri)
            // The new-task flag and read grant let the receiving app open the zip at ej.uri.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            nq.startActivity(intent, null)
        } catch (e: Exception) {
            FaLog.warn("Cannot share the backup file.", e)
        }
    }
    1 -> {
        val text = target as EditText
        val xq = source as BackupFragment
        val s = text.text.toString()
        // A blank entry changes nothing but still closes the dialog.
        if (!s.isBlank()) {
            xq.deviceName = s
            val view = xq.rootView.findViewById<TextView>(R.id.bck2_dn_name)
            view.text = xq.deviceName
            val editor = PreferencesEditor(xq.prefs)
            editor.putString("BCK2_DEVICE_NAME", xq.deviceName)
            editor.save(false)
        }
        dialog.dismiss()
    }
    2 -> {
        val text = source as EditText
        val ts = target as ThemeListFragment
        var s = text.text.toString()
        // A blank name falls back to the localized no-name string.
        if (s.isBlank()) {
            s = ts.getString(R.string.common_noname)
        }
        // A default theme that only carries the entered name
        val theme = Theme().copy(s)
        // The file name is the current time in milliseconds, so each new theme gets its own file
        // under configs.
        theme.save(ts.requireContext(), FileUtils.getFile(ts.requireContext(), "configs", "${System.currentTimeMillis()}.theme-json"))
        ts.reloadList()
        dialog.dismiss()
    }
    3 -> {
        val ts = source as ThemeListFragment
        val dw = target as ThemeRecord
        FileUtils.getFile(ts.requireContext(), "configs", dw.id).delete()
        ts.reloadList()
        // After deleting, FloatingService is started with APPID refresh_settings.
        val intent = Intent(ts.requireContext(), FloatingService::class.java)
        intent.putExtra("APPID", "refresh_settings")
        ServiceLauncher.startService(ts.requireContext(), intent)
        dialog.dismiss()
    }
    else -> {
        val z = source as AppListAdapter4
        val ms = target as ContentStorage
        val context = z.context
        val d = ms.isDataFolder
        val b = ms.uri
        // The data folder, whether flagged or matched by URI, is never removed; only a warning is
        // logged.
        if (d || b == StorageUtils.getDataFolderUri(context)) {
            FaLog.warn("The data folder {} cannot be removed here.", b)
        } else {
            if (b == StorageUtils.getDataFolderUri(context)) {
                FaLog.warn("The permission for the data folder {} is kept.", b)
            } else {
                // Releasing the persisted read and write grant can throw; the failure is logged
                // and the provider entry is still removed.
                try {
                    context.contentResolver.releasePersistableUriPermission(
                        b,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                } catch (e: Exception) {
                    FaLog.warn("Cannot release the permission for {}.", b, e)
                }
            }
            // Providers preferences are keyed by the URI string, so removing that key drops this
            // storage.
            val hk = Preferences.get(context, "Providers")
            val editor = PreferencesEditor(hk)
            editor.remove(b.toString())
            editor.save(false)
        }
        // Runs on both paths, so a refused data-folder removal still refreshes the service and the
        // storage list.
        ServiceLauncher.sendCommand(z.context, "refresh_settings", null)
        (z.extra as StorageFragment).reloadStorages()
        dialog.dismiss()
    }
}
    }

}

/*
 * Handles the confirm button of two different dialogs, chosen by the constructor used. The storage
 * constructor sets kind 0: the click keeps read and write access to the picked Uri and saves a
 * display name for it in the "Providers" preferences, keyed by the Uri string. It then sends
 * "refresh_settings" to the service and reloads the fragment's storages. The theme constructor
 * sets kind 1: the click saves a renamed copy of the theme to a new file and reloads the list.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selvalix.android.flapps.R

class DialogClickListener2 : DialogInterface.OnClickListener {

    val input: EditText
    val owner: Fragment
    val payload: Any
    /**
     * Chooses the branch in onClick: 0 casts owner to StorageFragment and payload to Uri, and 1
     * casts them to ThemeListFragment and ThemeRecord.
     */
    val kind: Byte

    constructor(owner: StorageFragment, payload: Uri, input: EditText) {
        this.kind = 0
        this.owner = owner
        this.payload = payload
        this.input = input
    }

    constructor(input: EditText, owner: ThemeListFragment, payload: ThemeRecord) {
        this.kind = 1
        this.input = input
        this.owner = owner
        this.payload = payload
    }

    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0.toByte() -> {
                owner as StorageFragment
                val uri = payload as Uri
                // The dialog is dismissed before the try block, so it closes even when adding the
                // storage fails.
                di.dismiss()

                try {
                    owner.requireContext().contentResolver
                            .takePersistableUriPermission(uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    val name: String
                    val context = owner.requireContext()
                    val txtName = input.text.toString()

                    // For the app's own data folder, the typed text is ignored and the localized
                    // folder name is stored instead.
                    if (uri == StorageUtils.getDataFolderUri(context)) {
                        // this is the default provider
                        name = context.getString(R.string.storage_data_folder_name)
                        val writer = PreferencesEditor(Preferences.get(context, "Providers"))
                        writer.putString(uri.toString(), name)
                        writer.save(false)
                    } else {
                        name = txtName
                        val writer = PreferencesEditor(Preferences.get(context, "Providers"))
                        writer.putString(uri.toString(), name)
                        writer.save(false)
                    }

                    ServiceLauncher.sendCommand(owner.requireContext(), "refresh_settings", null)

                    owner.reloadStorages()

                } catch (e: Exception) {
                    // Any exception in the block ends here, including one from
                    // takePersistableUriPermission. In that case the remaining steps, such as the
                    // reload, are skipped.
                    Toast.makeText(owner.requireContext(), "Cannot add new storage!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                owner as ThemeListFragment
                val toUpdate = payload as ThemeRecord
                // Blank or whitespace-only input, for example "  ", falls back to the
                // common_noname string.
                val newName = input.text.toString().takeIf { it.isNotBlank() } ?: owner.getString(R.string.common_noname)
                val theme = toUpdate.theme.copy(name = newName)
                // The file name comes from the current time, so each rename writes a fresh file in
                // "configs".
                theme.save(owner.requireContext(), FileUtils.getFile(owner.requireContext(), "configs", "${System.currentTimeMillis()}.theme-json"))
                owner.reloadList()
                // Here the dismiss comes last, so an exception from save leaves the dialog open.
                di.dismiss()
            }
        }
    }
}

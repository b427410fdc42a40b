/*
 * Builds and restores ZIP backups of the app's private folders, its app-data folders and named
 * document folders. The constructor fixes a list of BackupItem entries, each mapping a storage
 * type and folder name to a ZIP path prefix. createBackup walks that list, writes one ZIP entry
 * per file, and adds an entry listing the enabled drawer icon components. restoreBackup uses the
 * same list to map each ZIP entry back to a location, writes it, then deletes any file under those
 * items that the archive did not supply. Items flagged sync are encrypted on write and decrypted
 * on read with a password, and entries matching no item are skipped on restore.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.selvalix.tools.log.FaLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class BackupManager {

    /**
     * Ordered list of folders to back up. Restore matches ZIP entries against it, and the cleanup
     * pass deletes stray files under every item in it.
     */
    val backupItems = ArrayList<BackupItem>()
    val context: FragmentActivity
    @Suppress("unused")
    lateinit var folder: NoteFile

    /**
     * Registers the fixed items first; only the photo, video and recording folders depend on mode.
     * In BACKUP mode each of those is added only when its preference flag is true. Any other mode
     * adds all three, so a restore can map their entries and its cleanup pass also covers those
     * folders.
     */
    constructor(ctx: FragmentActivity, mode: BackupMode) {
        this.context = ctx

        val config = Preferences.get(ctx, "General")
        // This is the only item created with sync set, so only its files are encrypted. Files
        // whose names start with the TextException prefix are left out.
        backupItems += BackupItem(StorageType.INTERNAL, "configs", "internal-data/configs", true, listOf(TextException("Cloud.")))
        backupItems += BackupItem(StorageType.INTERNAL, "history", "internal-data/history", false)
        backupItems += BackupItem(StorageType.INTERNAL, "myapps", "internal-data/myapps", false)
        backupItems += BackupItem(StorageType.INTERNAL, "local", "internal-data/local", false)
        backupItems += BackupItem(StorageType.INTERNAL, "shortcuts", "internal-data/shortcuts", false)
        // This is a single file rather than a folder, so collectRelativePaths yields just its name
        // and the ZIP entry is the prefix itself, internal-data/DeviceId.
        backupItems += BackupItem(StorageType.INTERNAL, "DeviceId", "internal-data/DeviceId", false)

        // app folder
        backupItems += BackupItem(StorageType.APPFOLDER, "databases", "internal-data/databases", false)
        // APPFOLDER items, like databases above, resolve against the parent of filesDir, so they
        // sit beside the files folder rather than inside it.
        backupItems += BackupItem(StorageType.APPFOLDER, "shared_prefs", "internal-data/shared_prefs", false)

        // external folders
        backupItems += BackupItem(StorageType.EXTERNAL, "adblock")
        // Items built from a name alone use dirName as their ZIP prefix whenever rootPath is null.
        backupItems += BackupItem(StorageType.EXTERNAL, "paints")
        // "paints" is a prefix of this name, which is why restore picks the longest matching
        // prefix rather than the first match.
        backupItems += BackupItem(StorageType.EXTERNAL, "paints-exported")
        backupItems += BackupItem(StorageType.EXTERNAL, "notes")
        backupItems += BackupItem(StorageType.EXTERNAL, "todos")
        backupItems += BackupItem(StorageType.EXTERNAL, "counters")
        backupItems += BackupItem(StorageType.EXTERNAL, "bookmarks")
        backupItems += BackupItem(StorageType.EXTERNAL, "playlists")
        // Files whose names end with the AppException2 suffix are skipped when collecting.
        backupItems += BackupItem(StorageType.EXTERNAL, "buddy-data", "buddy-data", false, listOf(AppException2(".buddy")))
        backupItems += BackupItem(StorageType.EXTERNAL, "scripts")
        backupItems += BackupItem(StorageType.EXTERNAL, "recovery")
        backupItems += BackupItem(StorageType.EXTERNAL, "webscreens")
        backupItems += BackupItem(StorageType.EXTERNAL, "snippets")
        backupItems += BackupItem(StorageType.EXTERNAL, "timetracker")
        backupItems += BackupItem(StorageType.EXTERNAL, "pickone")

        if (mode == BackupMode.BACKUP) {

            // now we need to know which other backup options have been selected by user!
            if (config.getBoolean("BCK2_TYPE_PHOTOS", false))
                backupItems += BackupItem(StorageType.EXTERNAL, "photos")
            if (config.getBoolean("BCK2_TYPE_VIDEOS", false))
                backupItems += BackupItem(StorageType.EXTERNAL, "videos")
            if (config.getBoolean("BCK2_TYPE_RECORDINGS", false))
                backupItems += BackupItem(StorageType.EXTERNAL, "recordings")

        } else {

            // non-backup mode
            backupItems += BackupItem(StorageType.EXTERNAL, "photos")
            backupItems += BackupItem(StorageType.EXTERNAL, "videos")
            backupItems += BackupItem(StorageType.EXTERNAL, "recordings")

        }


    }

    /**
     * Names the archive by local time with two-digit fields, so month index 2 gives "03" and
     * minute 7 gives "07" in backup_Y-MM-DD_HH-mm.zip. The archive goes in the backups folder
     * under the root folder, and the method returns that file. A failure in one item is logged and
     * the remaining items are still written; use closes the ZIP stream even when an IOException
     * escapes.
     */
    @Throws(IOException::class)
    fun createBackup(crypto: String): NoteFile {

        // create folder and file
        val cal = Calendar.getInstance()
        val y = cal.get(Calendar.YEAR)
        val m = padTwoDigits(cal.get(Calendar.MONTH) + 1)
        val d = padTwoDigits(cal.get(Calendar.DAY_OF_MONTH))
        val hour = padTwoDigits(cal.get(Calendar.HOUR_OF_DAY))
        val min = padTwoDigits(cal.get(Calendar.MINUTE))
        val fileName = "backup_" + y + "-" + m + "-" + d + "_" + hour + "-" + min + ".zip"
        val ctx = context

        val dialogFile = FileUtils.getRootFolder(ctx).child("backups").child(fileName)
        val zos = ZipOutputStream(BufferedOutputStream(dialogFile.openOutputStream()))
        zos.use {

            backupItems.forEach {

                try {

                    // Resolves the item's location: INTERNAL under filesDir, APPFOLDER under
                    // filesDir's parent, and EXTERNAL through FileUtils.getDocument.
                    val doc: NoteFile = when(it.type) {
                        StorageType.INTERNAL -> NoteFile(File(ctx.filesDir, it.dirName), it.dirName)
                        StorageType.APPFOLDER -> NoteFile(File(ctx.filesDir.parentFile, it.dirName), it.dirName)
                        StorageType.EXTERNAL -> FileUtils.getDocument(ctx, it.dirName)
                    }

                    val now = ArrayList<String>()

                    // Paths come back relative to doc, or relative to doc's parent when doc is a
                    // single file.
                    collectRelativePaths(doc, doc, now, it.excludes)

                    now.forEach { file ->

                        // parent path of the entity in the ZIP file.
                        var sourcePath = it.rootPath ?: it.dirName

                        // a folder root gets the relative path of each file appended
                        var entryFile = doc
                        // In a folder, relative path "a/b.txt" under prefix "notes" gives the
                        // entry "notes/a/b.txt". A single file keeps the bare prefix.
                        if (doc.isDirectory()) {
                            sourcePath += "/" + file
                            entryFile = doc.child(file)
                        }

                        // copy files.
                        zos.putNextEntry(ZipEntry(sourcePath))

                        // encrypted items
                        if (it.sync) {
                            // Encrypted items pass both the password and a key derived from it.
                            // The other branch copies the bytes unchanged.
                            val enc = entryFile.openInputStream()
                            BackupCrypto.encrypt(1, crypto, BackupCrypto.deriveKey(crypto), enc, zos)
                        } else {
                            entryFile.openInputStream().use { ins -> ins.copyTo(zos) }
                        }
                        zos.closeEntry()
                    }

                } catch (e: Exception) {
                    FaLog.warn("Cannot process item: {}", it, e)
                }

            }

            // create a list of enabled apps and put them into the backup.
            zos.putNextEntry(ZipEntry("internal-data/backup-system/appdrawer.list"))
            // Writes the enabled component names, one per line, under a fixed path that
            // restoreBackup checks before it matches items.
            zos.write(listEnabledDrawerIcons().joinToString("\n").toByteArray())
            zos.closeEntry()

            zos.flush()
        }


        return dialogFile
    }

    /**
     * Returns the component names whose state is explicitly ENABLED. Each name is a fixed prefix
     * plus the appId with hyphens turned into underscores. A component left in its default state
     * is not listed, and any exception yields an empty list.
     */
    fun listEnabledDrawerIcons(): List<String> {

        val ctx = context
        try {

            val result = ArrayList<String>()
            AlertUtil.getApps(ctx, true).forEach { ad ->
                // Check if drawer is enabled.
                if (ctx.packageManager.getComponentEnabledSetting(ComponentName(ctx.packageName, "com.selvalix.android.flapps.icon." + ad.appId.replace("-", "_"))) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    result.add("com.selvalix.android.flapps.icon." + ad.appId.replace("-", "_"))
            }

            return result.toList()

        } catch(e: Exception) {
            FaLog.warn("Cannot backup state of drawer-enabled apps.")
            return emptyList()
        }

    }

    /**
     * Sets each app's drawer component to enabled if its name is in appList and disabled
     * otherwise, without killing the app, so an empty list disables all of them. An exception
     * stops the loop and is only logged.
     */
    fun restoreDrawerState(appList: List<String>) {

        val ctx = context
        try {

            AlertUtil.getApps(ctx, true).forEach { ad ->
                // enable or disable the drawer icon
                val adKey = "com.selvalix.android.flapps.icon." + ad.appId.replace("-", "_")
                if (appList.contains(adKey)) {
                    FaLog.info("RESTORE: Enabling app drawer: {}", adKey)
                    ctx.packageManager.setComponentEnabledSetting(ComponentName(ctx.packageName, adKey), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                } else {
                    FaLog.info("RESTORE: Disabling app drawer: {}", adKey)
                    ctx.packageManager.setComponentEnabledSetting(ComponentName(ctx.packageName, adKey), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                }
            }

        } catch(e: Exception) {
            FaLog.warn("Cannot restored state of drawer-enabled apps.")
        }

    }

    /**
     * Extracts each ZIP entry to the location of its matching item and decrypts sync items with
     * currentPassword. Exceptions from reading or decrypting escape and skip everything below.
     * After extraction, files under the items that were not restored are deleted, pending
     * preference writes are flushed, storage state is cleared, and the data folder URI read at the
     * start is saved back.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun restoreBackup(input: InputStream, currentPassword: String) {

        val ctx = context

        // remember the current data folder
        val oldDataFolder = StorageUtils.getDataFolderUri(ctx)

        // This is just for cleanup
        val restoredItems = ArrayList<NoteFile>()

        // Copy all files from backup to filesystem
        ZipInputStream(BufferedInputStream(input)).use {

            while(true) {

                // nextEntry returns null after the last entry, which ends the loop.
                val entry = it.nextEntry ?: break

                // Drawer state is applied directly; it is never written to disk or recorded as
                // restored.
                if (entry.name == "internal-data/backup-system/appdrawer.list") {
                    restoreDrawerState(InputStreamReader(readEntryBytes(it), Charsets.UTF_8).readLines())
                    continue
                }

                // search the entity which was backup up in this file.
                var data: BackupItem? = null
                var length = 0
                // Picks the item with the longest matching prefix. For example,
                // "paints-exported/x.png" starts with both "paints" (6 chars) and
                // "paints-exported" (15 chars), and the latter wins.
                backupItems.forEach { item ->
                    val rootPath = item.rootPath ?: item.dirName
                    if (entry.name.startsWith(rootPath)) {
                        // search the longest matching path prefix!
                        if (rootPath.length > length) {
                            length = rootPath.length
                            data = item
                        }
                    }
                }

                // Entries matching no item are logged and skipped.
                if (data == null) {
                    FaLog.info("RESTORE: Unknown item in ZIP file: {}", entry.name)
                    continue
                }

                val dirName = data!!.dirName
                val rootPath = data!!.rootPath ?: dirName
                // Strips the prefix and any leading slashes, so "notes/a/b.txt" with prefix
                // "notes" becomes "a/b.txt". An entry equal to its prefix gives an empty relative
                // path.
                val relativePath = entry.name.substring(rootPath.length).trimStart('/')

                // Any ".." segment, split on either slash, causes the entry to be skipped.
                if (relativePath.split('/', '\\').any { part -> part == ".." }) {
                    FaLog.warn("RESTORE: Skipping item with invalid path in ZIP file: {}", entry.name)
                    continue
                }

                // Builds the target the same way createBackup resolves items, so output paths can
                // be compared with the paths the cleanup pass computes.
                val output = when(data!!.type) {
                    StorageType.INTERNAL -> {
                        NoteFile(File(File(ctx.filesDir, dirName), relativePath), "$dirName/$relativePath")
                    }
                    StorageType.EXTERNAL -> {
                        FileUtils.getDocument(ctx, dirName).child(relativePath)
                    }
                    StorageType.APPFOLDER -> {
                        NoteFile(File(File(ctx.filesDir.parentFile, dirName), relativePath), "$dirName/$relativePath")
                    }
                }

                // Paths recorded here are the only collected files that the cleanup pass keeps.
                restoredItems += output

                FaLog.info("RESTORE: Restore {} -> {}", entry.name, output.path)

                // Decrypt or copy the file!
                if (data!!.sync) {
                    // Buffers the whole entry in memory before decrypting it.
                    BackupCrypto.decrypt(currentPassword, readEntryBytes(it), output.openOutputStream())
                } else {
                    // Streams plain entries in 4096-byte chunks; read returns -1 at the end of the
                    // current entry, not the end of the archive.
                    output.openOutputStream().use { dos ->
                        val buffer = ByteArray(4096)
                        while (true) {
                            val length = it.read(buffer)
                            if (length == -1) {
                                break
                            }
                            dos.write(buffer, 0, length)
                        }
                    }
                }

            }

        }


        // Cleanup files that are on the filesystem but not in the ZIP file
        backupItems.forEach { item ->
            try {
                // Recomputes each item's current files with the same resolution and exclusions
                // used by createBackup.
                val doc: NoteFile = when(item.type) {
                    StorageType.INTERNAL -> {
                        NoteFile(File(ctx.filesDir, item.dirName), item.dirName)
                    }
                    StorageType.EXTERNAL -> {
                        FileUtils.getDocument(ctx, item.dirName)
                    }
                    StorageType.APPFOLDER -> {
                        NoteFile(File(ctx.filesDir.parentFile, item.dirName), item.dirName)
                    }
                }

                val now = ArrayList<String>()

                collectRelativePaths(doc, doc, now, item.excludes)

                now.forEach { file ->
                    val target = if (doc.isDirectory()) {
                        doc.child(file)
                    } else {
                        doc
                    }

                    // A file is kept only if some restored output has the same path, so with
                    // nothing restored every collected file is deleted. Excluded files are never
                    // collected and so are never deleted.
                    val foundItem = if (restoredItems.isNotEmpty()) {
                        restoredItems.find { it.path == target.path } != null
                    } else {
                        false
                    }

                    if (!foundItem) {
                        FaLog.info("RESTORE: Removing non-restored file: {}", target.path)
                        target.delete()
                    }
                }


            } catch (e: Exception) {
                FaLog.warn("Cannot process item: {}", item, e)
            }
        }



        val prefs = Preferences.cache
        // Pending preference writes are flushed and storage state is cleared before the earlier
        // data folder URI, if there was one, is saved again.
        PrefsProviderClient.flushPending()
        StorageUtils.clearState()
        if (oldDataFolder != null) {
            StorageUtils.saveDataFolderUri(ctx, oldDataFolder, null)
        }

    }

    companion object {

        /**
         * Reverses createBackup's file name: drops the last four characters, splits on "_" into
         * prefix, date and time, then splits date and time on "-". Returns local-time millis with
         * seconds and milliseconds zeroed, or -1 if any part is missing or not a number.
         */
        fun parseTimestamp(name: String): Long {
            try {

                val clear = name.substring(0, name.length - 4)

                val parts = clear.split("_")

                val dateParts = parts[1].split("-")
                val timeParts = parts[2].split("-")

                val year = dateParts[0].toInt()
                val month = dateParts[1].toInt()
                val day = dateParts[2].toInt()

                val hour = timeParts[0].toInt()
                val minute = timeParts[1].toInt()

                val cal = Calendar.getInstance()
                // Calendar months are zero-based, hence month-1, matching the +1 in createBackup.
                cal.set(year, month-1, day, hour, minute, 0)
                cal.set(Calendar.MILLISECOND, 0)

                return cal.timeInMillis

            } catch (e: Exception) {
                FaLog.warn("Cannot parse file {} for timestamp.", name, e)
                return -1
            }
        }

        /**
         * Left-pads a single character with one zero, so 7 gives "07" and 12 stays "12".
         */
        fun padTwoDigits(value: Int): String {
            val s = value.toString()
            if (s.length < 2) {
                return "0" + s
            }
            return s
        }

        /**
         * Collects all nested relative file names that belong to document.
         */
        fun collectRelativePaths(baseParent: NoteFile, doc: NoteFile, result: ArrayList<String>, excludes: List<NamedEntry>) {

            // Missing docs add nothing. Folders recurse, and each kept file's path is taken
            // relative to baseParent, so base ".../notes" and file ".../notes/a/b.txt" give
            // "a/b.txt". When baseParent is itself a file, the path is taken relative to its
            // parent, giving just the file's name.
            if (!doc.exists())
                return

            if (!doc.isDirectory()) {

                val name = doc.name

                var skipped = false
                // A file is skipped if its name starts with any TextException name or ends with
                // any AppException2 name. Other NamedEntry kinds have no effect.
                excludes.forEach { exc ->

                    if (exc is TextException)
                        if (name.startsWith(exc.name))
                            skipped = true

                    if (exc is AppException2)
                        if (name.endsWith(exc.name))
                            skipped = true

                }

                if (!skipped) {

                    if (!baseParent.isDirectory()) {
                        result += doc.path.substring(baseParent.parent.path.length + 1)
                    } else {
                        result += doc.path.substring(baseParent.path.length + 1)
                    }

                }

            } else {
                for (c in doc.listFiles())
                    collectRelativePaths(baseParent, c, result, excludes)
            }

        }

        /**
         * Reads the rest of the current entry into memory and returns it as a new stream, leaving
         * the ZIP stream ready for nextEntry.
         */
        fun readEntryBytes(it: ZipInputStream): ByteArrayInputStream {

            val buffer = ByteArray(4096)
            val baos = ByteArrayOutputStream()

            while (true) {
                val length = it.read(buffer)
                if (length == -1) {
                    break
                }
                baos.write(buffer, 0, length)
            }

            return ByteArrayInputStream(baos.toByteArray())

        }

    }


}

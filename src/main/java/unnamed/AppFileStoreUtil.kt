package unnamed

import android.content.Context
import java.io.DataInputStream

/**
 * The browser's tab file: bookmarks/tabs-<id>.dat of the data folder, an int header, an int count,
 * then one entry per tab (CallbackDispatcher.run reads it).
 */
object AppFileStoreUtil {
    @JvmStatic
    fun tabsFile(context: Context, tabId: BrowserTabId): NoteFile = FileUtils.createFile(context, "bookmarks", "tabs-${tabId.id}.dat")

    /**
     * One tab entry: its address, as DataOutputStream.writeUTF wrote it.
     */
    @JvmStatic
    fun readTab(dis: DataInputStream): String = dis.readUTF()
}

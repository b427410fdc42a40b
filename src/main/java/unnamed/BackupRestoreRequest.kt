package unnamed

import androidx.fragment.app.FragmentActivity
import java.io.InputStream

/**
 * One restore call: the activity, the backup stream and the handler told the RestoreStatus.
 */
class BackupRestoreRequest(
    val context: FragmentActivity,
    val input: InputStream,
    val callback: (Any?) -> Any?
)

/*
 * Bundles the context, window, handler, item and optional new name together.
 */
package unnamed

import android.content.Context
import android.os.Handler

data class FileOperationParams(
    val context: Context,
    val app: AppWindow,
    val handler: Handler,
    val item: FileDirectory,
    val renameTo: String?
)

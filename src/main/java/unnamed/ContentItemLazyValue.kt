package unnamed

import android.content.Context
import android.net.Uri

/**
 * Reads one column of a DocumentFileItem's document when first asked: kind 0 the display name,
 * 1 the size, 2 the last-modified time (0 when the provider has none).
 */
class ContentItemLazyValue(val item: DocumentFileItem, val kind: Byte) : () -> Any {
    override fun invoke(): Any {
        val document = item.document
        val context = document.context as Context
        val uri = document.data as Uri
        return when (kind.toInt()) {
            0 -> document.name ?: ""
            1 -> DocumentsUtils.queryForString(context, uri, "_size")?.toLongOrNull() ?: 0L
            else -> DocumentsUtils.queryForString(context, uri, "last_modified")?.toLongOrNull() ?: 0L
        }
    }
}

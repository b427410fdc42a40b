package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /**
     * Decodes an image scaled to size x size pixels, or null when the bytes are no image.
     */
    @JvmStatic
    fun decodeScaled(size: Int, bytes: ByteArray): Bitmap? {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return Bitmap.createScaledBitmap(bitmap, size, size, true)
    }
}

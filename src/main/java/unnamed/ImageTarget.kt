package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * Receives the thumbnail an image window loads for its row in the active windows list (kind 1):
 * a bitmap replaces the window's icon with the picture; no bitmap keeps the icon.
 */
class ImageTarget(val image: ImageView, val icon: ImageView, val window: ImageViewer, val kind: Int) : ResultCallback {

    override fun onResult(result: Any?) {
        image.post {
            if (result is Bitmap) {
                image.setImageBitmap(result)
                image.visibility = View.VISIBLE
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
                image.visibility = View.GONE
            }
        }
    }
}

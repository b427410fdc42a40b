package unnamed

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Image events of a page of the image viewer: a picture that cannot be decoded is reported to the
 * viewer (ImageViewer.onDecodeError), the other events need nothing.
 */
class PageImageListener(val viewer: ImageViewer) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
    override fun onImageLoadError(e: Exception) {
        viewer.onDecodeError(e)
    }
}

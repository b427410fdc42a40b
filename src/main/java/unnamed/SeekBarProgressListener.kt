/*
 * Turns seek bar changes into preview updates. Each progress change posts a ProgressPreviewTask
 * onto imageRect's queue, so the preview runs after the current event finishes, whether or not the
 * user made the change. The Ref holders are passed on as they are, so each task shares the same
 * bitmap and drawable slots. Touch start and stop do nothing.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class SeekBarProgressListener(private val imageRect: FrameLayout, private val callback: ThemeEditorFragment, private val label: TextView,
                              private val icon: ImageView, private val iconBitmap: Ref.ObjectRef<Bitmap?>, private val iconDrawable: Ref.ObjectRef<Drawable?>) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        imageRect.post(ProgressPreviewTask(callback, progress, label, imageRect, icon, iconBitmap, iconDrawable))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}

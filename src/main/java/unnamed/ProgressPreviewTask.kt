package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selvalix.android.flapps.R
import kotlin.jvm.internal.Ref

/**
 * One step of the theme editor's bubble size slider: the size becomes 32 + progress, the label and
 * the preview bubble follow, and once the bubble is laid out again the border and background
 * handles (the views DeferredAction kind 6 left in the two holders) move to its new edges.
 */
class ProgressPreviewTask(private val editor: ThemeEditorFragment, private val progress: Int, private val label: TextView,
                          private val frame: FrameLayout, private val bubble: ImageView, private val border: Ref.ObjectRef<Bitmap?>,
                          private val background: Ref.ObjectRef<Drawable?>) : Runnable {

    override fun run() {
        editor.theme = editor.theme.copy(bubbleSize = 32 + progress)
        label.text = editor.getString(R.string.themes_bubble_size, "" + editor.theme.bubbleSize)
        ThemeEditorFragment.styleBubble(bubble, editor)
        bubble.requestLayout()
        frame.post {
            val density = editor.density
            val left = ThemeEditorFragment.getLeftOffset(bubble).toFloat()
            val centerY = ThemeEditorFragment.getTopOffset(bubble).toFloat() + editor.theme.bubbleSize * density / 2.0F
            // The holders carry the handle views, whatever their declared types.
            val borderHandle = (border as Ref.ObjectRef<*>).element as? View
            val backgroundHandle = (background as Ref.ObjectRef<*>).element as? View
            borderHandle?.let { moveHandle(it, 3.0F * density + left - density * 56.0F, centerY - 16f * density) }
            backgroundHandle?.let { moveHandle(it, editor.theme.bubbleSize * density + left - 10.0F * density, centerY - 16f * density) }
        }
    }

    private fun moveHandle(handle: View, x: Float, y: Float) {
        val params = handle.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = x.toInt()
        params.topMargin = y.toInt()
        handle.layoutParams = params
    }
}

package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ListView

/**
 * A task posted once a view is laid out; the kind names its work. Kind 3: the theme editor's
 * context menu preview is coloured from the theme and gets colour handles over its list (TOP
 * tracks from the frame's top to just inside the list) for the menu background (its highlight
 * following 0.06 brighter as in the theme defaults), text and divider colours.
 */
class RunnableCreate(
    val editor: ThemeEditorFragment,
    val frame: FrameLayout,
    val menu: View,
    val menuList: ListView,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                ThemeEditorFragment.applyThemeToMenu(menu, editor, menuList)
                val left = ThemeEditorFragment.getLeftOffset(menuList).toFloat()
                val width = menuList.width.toFloat()
                val length = ThemeEditorFragment.getTopOffset(menuList) + 12f * editor.density
                val t = editor.theme
                addHandle(left + width / 4f, length, t.cmenuBackgroundColor) { c ->
                    editor.theme = editor.theme.copy(cmenuBackgroundColor = c, cmenuHighlightColor = ThemeStyler.adjustBrightness(0.06f, c))
                }
                addHandle(left + width / 2f, length, t.cmenuTextColor) { c ->
                    editor.theme = editor.theme.copy(cmenuTextColor = c)
                }
                addHandle(left + width * 3f / 4f, length, t.cmenuDivider) { c ->
                    editor.theme = editor.theme.copy(cmenuDivider = c)
                }
            }
            else -> ErrorLogger.report()
        }
    }

    private fun addHandle(x: Float, length: Float, color: Int, apply: (Int) -> Unit) {
        editor.addEdgeHandle(frame, x, 0f, length, Alignment.TOP, color) { c ->
            apply(c)
            ThemeEditorFragment.applyThemeToMenu(menu, editor, menuList)
        }
    }
}

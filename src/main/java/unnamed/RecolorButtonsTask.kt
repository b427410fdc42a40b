package unnamed

import android.view.View
import android.widget.FrameLayout
import fa.FaButtonDark
import fa.FaButtonGreen
import fa.FaButtonLight
import fa.FaButtonRed

/**
 * Posted on the theme editor's button preview frame once it is laid out: colours the four sample
 * buttons from the theme and puts a colour handle over each (TOP track from the frame's top to the
 * button's middle) that sets the button's background, its highlight following 0.07 brighter as in
 * the theme defaults.
 */
class RecolorButtonsTask(
    val editor: ThemeEditorFragment,
    val light: FaButtonLight,
    val dark: FaButtonDark,
    val green: FaButtonGreen,
    val red: FaButtonRed,
    val frame: FrameLayout
) : Runnable {

    override fun run() {
        ThemeEditorFragment.recolorButtons(light, editor, dark, green, red)
        val t = editor.theme
        addHandle(light, t.appButtonLightBackground) { c ->
            editor.theme = editor.theme.copy(appButtonLightBackground = c, appButtonLightHighlight = ThemeStyler.adjustBrightness(0.07f, c))
        }
        addHandle(dark, t.appButtonDarkBackground) { c ->
            editor.theme = editor.theme.copy(appButtonDarkBackground = c, appButtonDarkHighlight = ThemeStyler.adjustBrightness(0.07f, c))
        }
        addHandle(green, t.appButtonGreenBackground) { c ->
            editor.theme = editor.theme.copy(appButtonGreenBackground = c, appButtonGreenHighlight = ThemeStyler.adjustBrightness(0.07f, c))
        }
        addHandle(red, t.appButtonRedBackground) { c ->
            editor.theme = editor.theme.copy(appButtonRedBackground = c, appButtonRedHighlight = ThemeStyler.adjustBrightness(0.07f, c))
        }
    }

    private fun addHandle(button: View, color: Int, apply: (Int) -> Unit) {
        val x = (ThemeEditorFragment.getLeftOffset(button) + button.width / 2).toFloat()
        val length = (ThemeEditorFragment.getTopOffset(button) + button.height / 2).toFloat()
        editor.addEdgeHandle(frame, x, 0f, length, Alignment.TOP, color) { c ->
            apply(c)
            ThemeEditorFragment.recolorButtons(light, editor, dark, green, red)
        }
    }
}

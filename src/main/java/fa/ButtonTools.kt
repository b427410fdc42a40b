/*
 * Applies a shared themed look to buttons: a text or icon tint, a background from
 * createStateColorDrawable built from a base and a highlight colour, zeroed minimum sizes and no
 * state animator. Each method saves the view's text style with extractTextStyle before changing
 * anything and reapplies it with applyTextStyle afterwards. initDensity is called before
 * ThemeStyler.density is read, so padding is converted with the density of the button's context.
 */
package fa

import android.graphics.PorterDuff
import android.util.TypedValue
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeStyler.applyTextStyle
import unnamed.ThemeStyler.createStateColorDrawable
import unnamed.ThemeStyler.extractTextStyle
import unnamed.ThemeStyler.initDensity

object ButtonTools {

    /**
     * Text-button form. Padding is 9 dp at the sides and 5 dp at top and bottom, so density 2
     * gives 18 px and 10 px.
     */
    fun commonSettings(theme: Theme, button: Button, textColor: Int, bgrColor: Int, highlightColor: Int) {

        val viewState = extractTextStyle(button)
        initDensity(button.context)
        val density = ThemeStyler.density

        button.setTextColor(textColor)
        button.background = createStateColorDrawable(bgrColor, highlightColor)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        button.setPadding((9f * density).toInt(), (5f * density).toInt(), (9f * density).toInt(), (5f * density).toInt())

        // TextView's minHeight and minWidth and View's minimumHeight and minimumWidth are separate
        // lower bounds on the measured size, so both pairs are zeroed.
        button.minHeight = 0
        button.minWidth = 0

        button.minimumHeight = 0
        button.minimumWidth = 0
        // Without a transformation method the label is drawn exactly as set, instead of through
        // the all-caps transformation that default button styles apply.
        button.transformationMethod = null

        // Removing the state list animator drops the elevation change that buttons show when
        // pressed.
        button.stateListAnimator = null

        // Icons beside the text take the text colour. Empty drawable slots are null and are
        // skipped.
        if (button.compoundDrawables != null) {
            button.compoundDrawables.forEach {
                if (it != null) {
                    it.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
                }
            }
        }

        applyTextStyle(button, viewState, true)
    }

    /**
     * Icon-button form. The image is tinted with the text colour, fitted to the view and padded 4
     * dp on every side, so density 3 gives 12 px.
     */
    fun commonSettings(theme: Theme, button: ImageButton, textColor: Int, bgrColor: Int, highlightColor: Int) {

        val viewState = extractTextStyle(button)
        initDensity(button.context)
        val density = ThemeStyler.density

        button.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        button.background = createStateColorDrawable(bgrColor, highlightColor)
        button.scaleType = ImageView.ScaleType.FIT_CENTER

        button.minimumHeight = 0
        button.minimumWidth = 0

        button.stateListAnimator = null

        applyTextStyle(button, viewState, true)
        (4 * density).toInt().run {
            button.setPadding(this, this, this, this)
        }
    }

    /**
     * Same as the ImageButton form above, except that the resting background colour passed to
     * createStateColorDrawable is 0, so only the highlight colour is applied.
     */
    fun commonSettingsNoBg(theme: Theme, button: ImageButton, textColor: Int, bgrColor: Int, highlightColor: Int) {

        val viewState = extractTextStyle(button)
        initDensity(button.context)
        val density = ThemeStyler.density

        button.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        button.background = createStateColorDrawable(0, highlightColor)
        button.scaleType = ImageView.ScaleType.FIT_CENTER

        button.minimumHeight = 0
        button.minimumWidth = 0

        button.stateListAnimator = null

        applyTextStyle(button, viewState, true)
        (4 * density).toInt().run {
            button.setPadding(this, this, this, this)
        }
    }
}

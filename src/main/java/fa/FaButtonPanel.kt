/*
 * Button styled with the theme's panel-button colors. Each constructor takes the theme from a
 * ThemeProvider context, or from ThemeStyler.theme otherwise, and applies the panel text,
 * background and highlight colors through ButtonTools.commonSettings. recolorizeForTheme reapplies
 * those colors and the normal font size to a live instance. It also clears text transformation and
 * the state animator, and paints the compound icons in the text color.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaButtonPanel : Button {
    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appPanelButtonText,
            theme.appPanelButtonBackground,
            theme.appPanelButtonHighlight
        )

    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appPanelButtonText,
            theme.appPanelButtonBackground,
            theme.appPanelButtonHighlight
        )

    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appPanelButtonText,
            theme.appPanelButtonBackground,
            theme.appPanelButtonHighlight
        )
    }

    fun recolorizeForTheme(theme: Theme) {

        setTextColor(theme.appPanelButtonText)
        background = ThemeStyler.createStateColorDrawable(theme.appPanelButtonBackground, theme.appPanelButtonHighlight)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        // A null transformation shows the text exactly as set, without any case change the button
        // style might apply.
        transformationMethod = null
        // Dropping the state list animator removes press-driven elevation changes, so only the
        // background drawable reacts to touch.
        stateListAnimator = null
        // compoundDrawables holds left, top, right and bottom slots, and any slot may be null.
        // SRC_IN keeps each icon's shape but fills it entirely with the text color.
        compoundDrawables?.forEach { cd ->
            cd?.setColorFilter(theme.appPanelButtonText, PorterDuff.Mode.SRC_IN)
        }
    }

}

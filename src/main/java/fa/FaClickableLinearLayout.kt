/*
 * A LinearLayout that styles its background from the resolved theme and makes itself clickable and
 * focusable. A plain layout declared in XML can then act as a tappable row with no extra
 * attributes. All three constructors run the same steps.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaClickableLinearLayout : LinearLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // Content colour first, content-highlight second. This replaces any background from XML
        // because the superclass constructor has already applied the attributes.
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        // Both flags are set after the attributes are read, so they override android:clickable or
        // android:focusable given as false in XML.
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        isClickable = true
        isFocusable = true
    }

}

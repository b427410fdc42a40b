/*
 * Each constructor tints the ImageView's image with one fixed colour using SRC_IN and removes all
 * padding.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView

class FaVideoImageView : ImageView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // SRC_IN recolours every visible pixel and keeps the source's transparency.
        setColorFilter(-4473925, PorterDuff.Mode.SRC_IN)
        setPadding(0, 0, 0, 0)
    }

    constructor(context: Context) : super(context) {

        setColorFilter(-4473925, PorterDuff.Mode.SRC_IN)
        setPadding(0, 0, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        setColorFilter(-4473925, PorterDuff.Mode.SRC_IN)
        setPadding(0, 0, 0, 0)
    }
}

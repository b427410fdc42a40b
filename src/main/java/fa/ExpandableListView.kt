package fa

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * A custom ListView that never scrolls at all by making it's height as big as possible. To use
 * this, put it into a ScrollView in your XML layout.
 */
class ExpandableListView : ListView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec keeps its mode in the top two bits, so Int.MAX_VALUE shr 2 is the largest
        // size it can carry. With AT_MOST, the list measures every row and takes their full
        // height.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}

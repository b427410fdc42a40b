/*
 * Sizes the theme editor's preview handles to line up with the laid-out preview items. It takes
 * each relevant child view's offset from getTopOffset, adds a fraction of that view's height, and
 * writes the result as a height or top margin on the owner's six handle views. It then requests
 * layout on each handle. View heights read 0 until a view has been laid out, so the sizes are only
 * meaningful after the items are measured.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

import com.selvalix.android.flapps.R

class ItemLayoutTask(
    private val owner: ThemeEditorFragment,
    private val mode: Byte
) : Runnable {
    override fun run() {
        // Every mode sizes the preview handles the same way
        when (mode.toInt()) {
            else -> {
                val iv1 = owner.item1.findViewById<View>(R.id.app1_icon)
                val itv1 = ThemeEditorFragment.getTopOffset(iv1)
                val itv2 = itv1 + (owner.item1.findViewById<View>(R.id.app1_icon).height / 2)
                // The icon point is halfway down app1_icon plus 2 dp. For example, density 3,
                // offset 100 and height 48 give 100 + 24 + 6 = 130 px for the left handle.
                val icon_top = (itv2 + owner.density * 2.0f).toFloat()

                val dv1 = owner.item1.findViewById<View>(R.id.app1_desc)
                val dtv1 = ThemeEditorFragment.getTopOffset(dv1)
                // The description and name2 points use three quarters of the height with integer
                // division, so a 50 px view adds 37, and no dp padding is added.
                val dtv2 = dtv1 + (owner.item1.findViewById<View>(R.id.app1_desc).height * 3 / 4)
                val descbottom = dtv2

                val nv1 = owner.item1.findViewById<View>(R.id.app1_name2)
                val ntv1 = ThemeEditorFragment.getTopOffset(nv1)
                val ntv2 = ntv1 + (owner.item1.findViewById<View>(R.id.app1_name2).height * 3 / 4)
                val name2bottom = ntv2

                val dlv1 = owner.item1.findViewById<View>(R.id.app1_delete)
                val dltv1 = ThemeEditorFragment.getTopOffset(dlv1)
                val dltv2 = dltv1 + (owner.item1.findViewById<View>(R.id.app1_delete).height / 2)
                val deletetop = (dltv2 + owner.density * 2.0f).toFloat()

                // name1 is measured separately in item2 and item3, and each result feeds the top
                // margin of a different handle (bottom and center).
                val nv1_2 = owner.item2.findViewById<View>(R.id.app1_name1)
                val ntv1_2 = ThemeEditorFragment.getTopOffset(nv1_2)
                val ntv2_2 = ntv1_2 + (owner.item2.findViewById<View>(R.id.app1_name1).height / 2)
                val name1bottom = ntv2_2

                val nv1_3 = owner.item3.findViewById<View>(R.id.app1_name1)
                val ntv1_3 = ThemeEditorFragment.getTopOffset(nv1_3)
                val ntv2_3 = ntv1_3 + (owner.item3.findViewById<View>(R.id.app1_name1).height / 2)
                val name1bottom_2 = ntv2_3

                val handleMain = owner.handleMain
                // Every handle and its layout params are nullable, so a missing one skips its
                // resize without error.
                handleMain?.layoutParams?.height = deletetop.toInt()
                handleMain?.requestLayout()

                val handleLeft = owner.handleLeft
                handleLeft?.layoutParams?.height = icon_top.toInt()
                handleLeft?.requestLayout()

                val handleTop = owner.handleTop
                handleTop?.layoutParams?.height = name2bottom
                handleTop?.requestLayout()

                val handleRight = owner.handleRight
                handleRight?.layoutParams?.height = descbottom
                handleRight?.requestLayout()

                val handleBottom = owner.handleBottom
                // Because of the safe cast, a handle whose params are not FrameLayout.LayoutParams
                // keeps its size and margin, although requestLayout still runs.
                val lp3 = handleBottom?.layoutParams as? FrameLayout.LayoutParams
                lp3?.apply {
                    topMargin = name1bottom
                    // The height fills from the name1 point down to 290 dp. With density 3 and
                    // name1bottom 200 it is 870 - 200 = 670 px, and it turns negative once
                    // name1bottom passes 290 dp.
                    height = (owner.density * 290f - name1bottom).toInt()
                }
                handleBottom?.requestLayout()

                val handleCenter = owner.handleCenter
                val lp4 = handleCenter?.layoutParams as? FrameLayout.LayoutParams
                lp4?.apply {
                    topMargin = name1bottom_2
                    height = (owner.density * 290f - name1bottom_2).toInt()
                }
                handleCenter?.requestLayout()
            }
        }
    }
}

/*
 * Places a popup menu beside an anchor view inside a floating window. show() walks from the anchor
 * up through its parents, summing each view's top and left offsets and taking off the scroll of
 * scroll containers. It then adds a small density-scaled margin and the window's own layout
 * position. A WindowMenuAdapter is filled by the builder, given a listener, and shown at that
 * point 320 dp wide. If either layout flag is set, more work is posted to the menu's view, sharing
 * the offset refs.
 */
package unnamed

import android.view.View
import android.view.ViewParent
import android.widget.ScrollView
import com.selvalix.android.flapps.common.FaViewPager
import kotlin.jvm.internal.Ref

class AnchoredPopupHelper(
  @JvmField val host: AppWindow,
  @JvmField val anchor: View,
  @JvmField val builder: (WindowMenuAdapter) -> Any?,
) {
  @JvmField var listener: ((Any?) -> Any?)? = null
  @JvmField var waitingForLayout: Boolean = false
  @JvmField var layoutDone: Boolean = false

  fun show() {
    val allY: Ref.IntRef = Ref.IntRef()
    val allX: Ref.IntRef = Ref.IntRef()
    var current: View? = anchor
    // Sum the anchor's offsets up the view tree, minus any scrolling.
    do {
      // The loop condition keeps current non-null here. Top and left are relative to the parent,
      // so the sum is the anchor's offset from the root view.
      allY.element += current!!.getTop()
      allX.element += current.getLeft()
      val p: ViewParent? = current.getParent()
      if (p is ScrollView) {
        allX.element -= p.getScrollX()
        allY.element -= p.getScrollY()
        current = p
      } else if (p is FaViewPager) {
        allX.element -= p.getScrollX()
        current = p
      } else if (p is View) {
        current = p
      } else {
        // A parent that is not a View ends the walk.
        current = null
      }
    } while (current != null)
    val tag: String? = ThemeStyler.label
    ThemeStyler.initDensity(host.getContext())
    // Adds 4 dp on each axis. initDensity is called before every read of density.
    allX.element += (ThemeStyler.density * 4f).toInt()
    ThemeStyler.initDensity(host.getContext())
    allY.element += (ThemeStyler.density * 4f).toInt()
    val menu: WindowMenuAdapter = WindowMenuAdapter(host.getContext(), host, false)
    builder(menu)
    menu.listener = DispatchAdapter(13, this)
    // Window layout coordinates are added so the offset is measured from the window's position
    // rather than from its root view.
    val x: Int = host.getWindow().primaryLayoutParams.x + allX.element
    val y: Int = host.getWindow().primaryLayoutParams.y + allY.element
    ThemeStyler.initDensity(host.getContext())
    menu.show(x, y, (ThemeStyler.density * 320f).toInt())
    // With neither flag set, the menu stays where it was shown.
    if (!waitingForLayout && !layoutDone) {
      return
    }
    val view: View = menu.view
    // The Ref wrappers pass the same offset values into the posted action.
    view.post(DeferredAction(this, allX, view, allY, menu))
  }
}

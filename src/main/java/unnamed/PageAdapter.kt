/*
 * Adapts a ViewPager to the host window, with kind choosing the pages: 0 and 4 show media chooser
 * pages, 1 shows image viewer panel pages, 2 shows one zoomable image per item, and 3 shows the
 * two file browser panes. Each override casts host to the class matching kind, so a host of
 * another type throws ClassCastException. For kind 2 the page object is the view itself. For kind
 * 3 it is the FileBrowser, and its view is fetched again through createView whenever it is matched
 * or removed.
 */
package unnamed

import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import androidx.viewpager.widget.PagerAdapter
import com.selvalix.android.flapps.R

// Pages depend on the type of the host window, selected by kind.
class PageAdapter(val host: AppWindow, val kind: Byte) : PagerAdapter() {
    override fun getCount(): Int = when(kind) {
        1.toByte() -> 2  // gallery, filesystem
        // The count comes from item.size, while instantiateItem indexes item.items by position.
        2.toByte() -> (host as ImageViewer).item.size
        3.toByte() -> 2  // left and right file browser
        4.toByte() -> 2  // gallery, filesystem
        0.toByte() -> 3  // gallery, filesystem, streams
        else -> 2
    }

    /**
     * The empty body means nothing extra is done after a batch of page changes.
     */
    override fun finishUpdate(container: ViewGroup) {
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(kind) {
            0.toByte() -> {
                when(position) {
                    // Position 2 is only reached for kind 0, whose count is 3.
                    0 -> (host as MediaChooserPanel).context.getString(R.string.common_gallery)
                    2 -> (host as MediaChooserPanel).context.getString(R.string.common_streams)
                    else -> (host as MediaChooserPanel).context.getString(R.string.common_filesystem)
                }
            }
            1.toByte() -> {
                if (position == 0) (host as ImageViewerPanel).context.getString(R.string.common_gallery)
                else (host as ImageViewerPanel).context.getString(R.string.common_filesystem)
            }
            3.toByte() -> {  // file manager
                val app = host as FileManagerPanelApp
                // Position 0 maps to the left browser and any other position to the right.
                val b = if(position == 0) app.faLeft else app.faRight
                val title = b.getCurrentTitle()
                val isReadOnly = b.currentLocation?.readOnly ?: false
                // Two trailing spaces are added only for read-only locations, so the last one can
                // carry the lock image.
                val ss  = SpannableStringBuilder(StringUtils.concat(title, if(isReadOnly) "  " else ""))
                if(isReadOnly) {
                    // read-only locations get a red lock icon after the title
                    val img = app.context.resources.getDrawable(R.drawable.icon_read_only).mutate()
                    img.setColorFilter(app.getTheme().appRedText, PorterDuff.Mode.SRC_IN)
                    ThemeStyler.initDensity(app.context)
                    // The icon is 16 dp square; at density 2.0 that is 32 by 32 pixels.
                    val width = (16.0f * ThemeStyler.density).toInt()
                    ThemeStyler.initDensity(app.context)
                    img.setBounds(0, 0, width, (16.0f * ThemeStyler.density).toInt())
                    // The span covers only the final space, leaving one plain space between the
                    // title and the icon.
                    ss.setSpan(ImageSpan(img, ImageSpan.ALIGN_BOTTOM), ss.length-1, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                ss
            }
            4.toByte() -> {
                if(position == 0) (host as MediaChooserPanel).context.getString(R.string.common_gallery)
                else (host as MediaChooserPanel).context.getString(R.string.common_filesystem)
            }
            else -> {
                // Kind 2 and unknown kinds fall back to the base PagerAdapter title, which is
                // null.
                super.getPageTitle(position)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when(kind) {
            0.toByte() -> {
                val view = when(position) {
                    0 -> (host as MediaChooserPanel).listController
                    // The third page is the panel's host member. Like the others, it must be a
                    // View for the cast below to succeed.
                    2 -> (host as MediaChooserPanel).host
                    else -> (host as MediaChooserPanel).contentView
                }
                container.addView(view as View)
                view
            }
            1.toByte() -> {
                // The !! throws if the panel has no item loader at this point.
                val view = if(position == 0) (host as ImageViewerPanel).itemLoader!! else (host as ImageViewerPanel).contentView
                container.addView(view)
                view
            }
            2.toByte() -> {  // zoomable image page
                val host = (host as ImageViewer)
                val view = SubsamplingScaleImageView(host.context)
                view.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                view.setOnImageEventListener(PageImageListener(host))
                // Items at each position are cast to FileSource; any other item type throws.
                view.setImage(ImageSource.uri(((host.item.items[position] as FileSource).uri)))

                host.decodeContentUri(view, (host.item.items[position] as FileSource).uri)

                // Zoom is capped at 10x, and a double tap zooms to 1.35x.
                view.maxScale = 10.0f
                view.setDoubleTapZoomScale(1.35f)

                view.visibility = View.VISIBLE
                // The tag is built from the position, for example "app19-page-3" for the fourth
                // page.
                view.tag = "app19-page-" + position
                container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                view
            }
            3.toByte() -> {  // file manager
                val host = (host as FileManagerPanelApp)
                if(position == 0) {
                    // The left pane uses default layout params and the right uses MATCH_PARENT
                    // both ways. Either way the returned page object is the browser, not its view.
                    container.addView(host.faLeft.createView())
                    host.faLeft
                }
                else {
                    container.addView(host.faRight.createView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    host.faRight
                }
            }
            else -> {
                // Kind 4 and any other kind get the chooser's list controller at position 0 and
                // its content view elsewhere.
                val view = if(position == 0) (host as MediaChooserPanel).listController else (host as MediaChooserPanel).contentView
                container.addView(view)
                view
            }
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return when(kind) {
            // This is an identity match because the page object is the view itself.
            2.toByte() -> `object` === view
            3.toByte() -> {  // fm
                    val b = `object` as? FileBrowser ?: return false
                    // A match needs createView to return the same view that instantiateItem added.
                    val v = b.createView()
                    v != null && v == view
                }
            else -> {
                val v = `object` as? View
                v != null && v == view
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when(kind) {
            1.toByte(), 0.toByte() -> {
                    val v = `object` as? View
                    if (v != null)
                        container.removeView(v)
                }
            2.toByte() -> {  // zoomable image page
                    container.removeView(`object` as View)
                    // Recycling releases the decoded image of a page leaving the pager.
                    if (`object` is SubsamplingScaleImageView) {
                        `object`.recycle()
                    }
                }
            3.toByte() -> {  // fm
                    val b = `object` as? FileBrowser
                    if (b != null) {
                        // The browser's view is looked up again through createView, so removal
                        // depends on it returning the view that was added.
                        val v = b.createView()
                        if (v != null)
                            container.removeView(v)
                    }

                }
            else -> {  // others
                val v = `object` as? View
                if (v != null)
                    container.removeView(v)
            }
        }
    }

    private fun reset() {
    }

}

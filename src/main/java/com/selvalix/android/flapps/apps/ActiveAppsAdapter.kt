/*
 * Binds each floating window listed by the all-apps window to a row of the active-apps list. The
 * adapter is backed by app.windows. getView fills in an icon or a photo thumbnail, a title and a
 * description, and tags the row and its delete button with the window content so the two shared
 * click listeners can find it. A row click brings the window forward with show() and then closes
 * the all-apps window, while the delete button destroys the window. Photo thumbnails arrive
 * through a callback and are posted back to the view, where they are applied only if the row still
 * shows the same content.
 */
package com.selvalix.android.flapps.apps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import core.ViewTags
import app.theme.ThemeStyler
import app.ui.AllAppsWindow
import com.selvalix.android.flapps.BaseWindowContent
import com.selvalix.android.flapps.FloatingWindow
import com.selvalix.android.flapps.R

/**
 * Rows come from app.windows, and getView casts every item to FloatingWindow, so an element of any
 * other type throws.
 */
class ActiveAppsAdapter(private val listView: ListView, private val app: AllAppsWindow, context: Context, private val inflater: LayoutInflater, private val color: Int) : ArrayAdapter<Any>(context, android.R.layout.simple_list_item_1,
    app.windows) {
    /**
     * Both listeners are created once and shared by all rows; they find their target through the
     * "TARGET" tag set in getView instead of capturing a window.
     */
    private val restoreClickListener = View.OnClickListener { v: View -> restoreWindow(v) }
    private val closeClickListener = View.OnClickListener { v: View -> closeWindowClick(v) }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // assign the view we are converting to a local variable
        val v = convertView ?: inflater.inflate(R.layout.app_01_allapps_actives_item, null)
        val w = getItem(position) as FloatingWindow
        val c = w.model.content
        v.isClickable = true
        v.isFocusable = true
        // A window with no content has its row listeners cleared, so clicks on this row do nothing.
        if(c == null) {
            v.setOnClickListener(null)
            v.findViewById<ImageView>(R.id.app_delete).setOnClickListener(null)
            // Tagging the photo view with the window rather than with content makes any thumbnail
            // callback still pending for this recycled row fail the identity check in applyPhoto.
            ViewTags.setTag(v.findViewById<ImageView>(R.id.app_photo), "PHOTO", w)
            return v
        }
        v.setOnClickListener(closeClickListener)
        ViewTags.setTag(v, "TARGET", c)
        val ibDelete = v.findViewById<ImageView>(R.id.app_delete)
        ibDelete.isClickable = true
        ibDelete.isFocusable = true
        ibDelete.visibility = View.VISIBLE
        ibDelete.setOnClickListener(restoreClickListener)
        ibDelete.setColorFilter(context.resources.getColor(R.color.main_red), PorterDuff.Mode.SRC_IN)
        ViewTags.setTag(ibDelete, "TARGET", c)
        val ibIcon = v.findViewById<ImageView>(R.id.app_icon)
        val ibPhoto = v.findViewById<ImageView>(R.id.app_photo)
        // The "PHOTO" tag records which content this row currently shows; applyPhoto compares
        // against it by identity.
        ViewTags.setTag(ibPhoto, "PHOTO", c)
        ibIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        if(c is ImageViewerWindow) {
            // Thumbnail edge is 64 dp converted to pixels, e.g. 128 px at a density of 2.0.
            val iconSize = (64 * ThemeStyler.getDensity(context)).toInt()
            val capturedContent = c
            // The callback can run after the row has been recycled for another window, so it goes
            // through showPhotoOrIcon and the tag check instead of setting the image directly.
            c.loadScaledBitmap(iconSize) { bitmap ->
                showPhotoOrIcon(ibPhoto, ibIcon, capturedContent, bitmap)
            }
        } else {
            val icon = c.header.getIcon()
            ibIcon.setImageDrawable(icon)
            ibIcon.visibility = View.VISIBLE
            ibPhoto.visibility = View.GONE
        }
        var name = c.header.getTitle()
        // Quick notes show a fixed localized label instead of their header title.
        if(c.header.type == "quicknote") {
            name = context.getString(R.string.dialog_notes_one)
        }
        val tName1 = v.findViewById<TextView>(R.id.app_name1)
        // The name goes into both text views; which one is visible depends on whether a
        // description exists below.
        tName1.text = name
        val tName2 = v.findViewById<TextView>(R.id.app_name2)
        tName2.text = name
        val tDesc = v.findViewById<TextView>(R.id.app_desc)
        var desc = c.getCurrentDescription()
        // A closing window always gets a description, falling back to the minimized label, and
        // also shows the tinted status icon.
        if(c.window.isClosing) {
            if (desc == null) {
                desc = context.getString(R.string.app_actives_minimized)
            }
            v.findViewById<View>(R.id.app_desc_icon).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.app_desc_icon)
                .setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            v.findViewById<View>(R.id.app_desc_icon).visibility = View.GONE
        }
        // Without a description only app_name1 is shown; with one, the app_name2view container is
        // shown together with the description instead.
        if(desc == null) {
            tDesc.visibility = View.GONE
            v.findViewById<View>(R.id.app_name1).visibility = View.VISIBLE
            v.findViewById<View>(R.id.app_name2view).visibility = View.GONE
        } else {
            tDesc.text = desc
            tDesc.visibility = View.VISIBLE
            v.findViewById<View>(R.id.app_name1).visibility = View.GONE
            v.findViewById<View>(R.id.app_name2view).visibility = View.VISIBLE
        }
        return v
    }

    private fun restoreWindow(v: View) {
        // Does nothing if the tag is missing or not a BaseWindowContent, because the as? cast
        // yields null.
        val c = ViewTags.getTag(v, "TARGET") as? BaseWindowContent ?: return
        c.window.destroyWindow()
    }

    private fun closeWindowClick(v: View) {
        // The window is shown first and the all-apps window is closed afterwards; a missing or
        // foreign tag returns early.
        val c = ViewTags.getTag(v, "TARGET") as? BaseWindowContent ?: return
        c.window.show()
        app.closeWindow()
    }

    companion object {
        private fun showPhotoOrIcon(ibPhoto: ImageView, ibIcon: ImageView, c: BaseWindowContent, bitmap: Bitmap?) {
            // post queues applyPhoto on the view's message queue, so the view is changed on its UI
            // thread whichever thread delivered the bitmap.
            ibPhoto.post { applyPhoto(bitmap, ibPhoto, ibIcon, c) }
        }

        private fun applyPhoto(bitmap: Bitmap?, ibPhoto: ImageView, ibIcon: ImageView, c: BaseWindowContent) {
            // Skips the result when the row has since been rebound to other content or to a window
            // with no content.
            if (ViewTags.getTag(ibPhoto, "PHOTO") !== c) return
            if (bitmap != null) {
                ibPhoto.setImageBitmap(bitmap)
                ibPhoto.visibility = View.VISIBLE
                ibIcon.visibility = View.GONE
            } else {
                // A null bitmap falls back to the header icon; the cast holds because only the
                // ImageViewerWindow branch of getView reaches this path.
                val icon = (c as ImageViewerWindow).header.getIcon()
                ibIcon.setImageDrawable(icon)
                ibIcon.visibility = View.VISIBLE
                ibPhoto.visibility = View.GONE
            }
        }
    }
}

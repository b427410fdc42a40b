/*
 * Builds a theme editor screen: sliders change values of the fragment's Theme, and sample views
 * beside them preview the result. onCreateView builds six sections in order: header windows,
 * context menu, texts, controls, panels and bubble. Each section puts its preview in a FrameLayout
 * tagged "PARENT", which bounds the getTopOffset and getLeftOffset walks, and hands its layout to
 * Bookmarks, whose panel view is appended to the editors container. Recoloring of most previews is
 * deferred with View.post, and the companion helpers apply the fragment's current theme to the
 * sample views they are given. refreshPreviews restyles the registered windows, the three app rows
 * and the edit fields, so it may only run once item1 to item3 exist.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.design.Theme

import fa.FaButtonDark
import fa.FaButtonGreen
import fa.FaButtonLight
import fa.FaButtonPanel
import fa.FaButtonRed
import fa.FaEditText
import fa.FaImageButtonPanel
import fa.FaImageViewPanel
import fa.FaPanelDivider
import fa.FaPanelEditText
import fa.FaPanelEditTextClearButton
import fa.FaPanelLinearLayout
import fa.FaSeekBar
import fa.FaSeekBarContextMenu
import fa.FaSeekBarPanel
import fa.FaTextViewPanel

import kotlin.jvm.internal.Ref

/**
 * Holds the theme being edited and the screen density; the companion helpers read both through the
 * fragment reference they receive, always at call time.
 */
class ThemeEditorFragment : Fragment() {
    // -------------------------------------------------------------------------
    // Vars
    var handleLeft: ColorPickerView? = null
    var handleRight: ColorPickerView? = null
    var handleBottom: ColorPickerView? = null
    var handleTop: ColorPickerView? = null
    var handleCenter: ColorPickerView? = null

    var handleMain:ColorPickerView? = null
    var title = ""
    /**
     * Theme edited by the sliders and read by refreshPreviews and every companion helper;
     * onCreateView also takes each slider's starting position from it.
     */
    var theme = Theme()
    /**
     * Pixels per dp from the display metrics, set first thing in onCreateView; before that it is
     * 1, so any dp math done earlier would treat dp as pixels.
     */
    var density = 1f
    /**
     * Three preview rows built from the app list row layout. refreshPreviews reads all three, so
     * it must not run before onCreateView inflates them, or the lateinit access throws.
     */
    lateinit var item1:View
    lateinit var item2:View
    lateinit var item3:View

    /**
     * Kept so refreshPreviews can recolor the controls section's edit fields; both stay null until
     * that section is built, and the safe calls then skip them.
     */
    var editHint:FaEditText? = null
    var editText:FaEditText? = null

    /**
     * Every window registered here is restyled by refreshPreviews; onCreateView clears the list
     * before registering the windows of the new view.
     */
    val previewWindows = ArrayList<View>()

    companion object {
        // Sums the top positions of v and each ancestor up to, but not including, the nearest
        // ancestor tagged "PARENT", giving v's vertical position inside that preview frame.
        // Example: v.top 10 inside a layout at top 40, whose parent is the tagged frame, gives 50.
        // With no tagged ancestor, the walk ends when a parent is not a View, so the sum runs to
        // the root. The values are only meaningful after layout.
        @JvmStatic
        fun getTopOffset(v: View):Int {
            var add = 0
            var view:View? = v
            while (view != null) {
                add += view.top
                view = if ((view.parent as? View)?.tag == "PARENT") {
                    null
                } else {
                    (view.parent as? View)
                }
            }
            return add
        }

        // Same walk as getTopOffset but over left positions, so both stop at the same tagged frame
        // and together give a point in that frame's coordinates.
        @JvmStatic
        fun getLeftOffset(v:View):Int {
            var add = 0
            var view:View? = v
            while (view != null) {
                add += view.left
                view = if ((view.parent as? View)?.tag == "PARENT") {
                    null
                } else {
                    (view.parent as? View)
                }
            }
            return add
        }

        // Recolors a context-menu preview from the fragment's theme. The window's menu_trans view
        // must be a FaSeekBarContextMenu and the list's adapter an ArrayAdapter, or the casts
        // throw. notifyDataSetChanged makes the list rebind its rows after the theme change.
        @JvmStatic
        fun applyThemeToMenu(window:View, activity:ThemeEditorFragment, menu_list:ListView) {
            val menu_trans = window.findViewById<FaSeekBarContextMenu>(R.id.menu_trans)
            menu_trans.recolorizeForThemeEditor(activity.theme)

            // Apply context menu colors
            ThemeStyler.applyContextMenuTheme(window, activity.theme)

            (menu_list.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }

        // Applies the fragment's current theme to the four sample buttons of the controls section;
        // because it reads activity.theme when called, it has to be called again after each change
        // to show it.
        @JvmStatic
        fun recolorButtons(theme_button1: FaButtonLight, activity: ThemeEditorFragment, theme_button2: FaButtonDark, theme_button3: FaButtonGreen, theme_button4: FaButtonRed) {
            theme_button1.recolorizeTheme(activity.theme)
            theme_button2.recolorizeTheme(activity.theme)
            theme_button3.recolorizeTheme(activity.theme)
            theme_button4.recolorizeTheme(activity.theme)
        }

        // Recolors the two sample edit fields and the sample slider of the controls section from
        // the current theme.
        @JvmStatic
        fun recolorEdits(edit_hint: FaEditText, activity: ThemeEditorFragment, edit_text: FaEditText, theme_seekbar: FaSeekBar) {
            edit_hint.recolorizeForTheme(activity.theme)
            edit_text.recolorizeForTheme(activity.theme)
            theme_seekbar.recolorizeForTheme(activity.theme)
        }

        // Pushes the current theme into every sample view of the panels section, then invalidates
        // the two panel containers so they are redrawn with the new colors.
        @JvmStatic
        fun recolorPanels(panel_button: FaButtonPanel, activity: ThemeEditorFragment, panel_image: FaImageButtonPanel, panel_delete: FaPanelEditTextClearButton, panel_icon: FaImageViewPanel, panel_text: FaTextViewPanel, panel_seekbar: FaSeekBarPanel, panel_1: FaPanelLinearLayout, panel_2: FaPanelLinearLayout, panel_div1: FaPanelDivider, panel_div2: FaPanelDivider, panel_div3: FaPanelDivider, panel_edit_hint: FaPanelEditText, panel_edit_text: FaPanelEditText) {
            // PANELS
            panel_button.recolorizeForTheme(activity.theme)
            panel_image.recolorizeForTheme(activity.theme)
            panel_delete.recolorizeForTheme(activity.theme)
            panel_icon.recolorizeForTheme(activity.theme)
            panel_text.recolorizeForTheme(activity.theme)
            panel_seekbar.recolorizeForTheme(activity.theme)
            panel_1.recolorizeForTheme(activity.theme)
            panel_2.recolorizeForTheme(activity.theme)
            panel_div1.recolorizeForTheme(activity.theme)
            panel_div2.recolorizeForTheme(activity.theme)
            panel_div3.recolorizeForTheme(activity.theme)
            panel_edit_hint.recolorizeForTheme(activity.theme)
            panel_edit_text.recolorizeForTheme(activity.theme)
            panel_1.invalidate()
            panel_2.invalidate()
        }

        // Sizes, pads, fades and tints the bubble preview from the theme. main_bubble must already
        // have layout params, because its width and height are written into them. Three paddings
        // are 22.5% of the pixel size and the bottom one is 2dp more. Example: bubbleSize 48 at
        // density 2 gives 96 by 96 px, 21 px padding on three sides (21.6 truncated) and 25 px at
        // the bottom (21.6 + 4 = 25.6).
        @JvmStatic
        fun styleBubble(main_bubble: ImageView, activity: ThemeEditorFragment) {
            main_bubble.scaleType = ImageView.ScaleType.FIT_CENTER
            main_bubble.scaleX = 0.9f
            main_bubble.scaleY = 0.9f
            // bubbleOpacity is a percentage: 70 becomes alpha 0.7.
            main_bubble.alpha = activity.theme.bubbleOpacity.toFloat() / 100f
            val paddingLeft = (activity.theme.bubbleSize * activity.density * 0.225f).toInt()
            val paddingRight = (activity.theme.bubbleSize * activity.density * 0.225f).toInt()
            val paddingTop = (activity.theme.bubbleSize * activity.density * 0.225f).toInt()
            // Only the bottom padding gets the extra 2dp, so the icon sits slightly above the
            // bubble's center.
            val paddingBottom = ((activity.theme.bubbleSize * activity.density * 0.225f) + (2f * activity.density)).toInt()
            main_bubble.layoutParams.width = (activity.theme.bubbleSize * activity.density).toInt()
            main_bubble.layoutParams.height = (activity.theme.bubbleSize * activity.density).toInt()
            main_bubble.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // Tint the icon with the accent color
            main_bubble.setColorFilter(activity.theme.bubbleAccent, PorterDuff.Mode.SRC_IN)

            // The layer tints are only applied when the background is a LayerDrawable; any other
            // background keeps its own colors while the icon is still tinted.
            if (main_bubble.background is LayerDrawable) {
                val ld:LayerDrawable = main_bubble.background as LayerDrawable
                (ld.findDrawableByLayerId(R.id.bubble_main_content)).setColorFilter(activity.theme.bubbleBackground, PorterDuff.Mode.SRC_IN)
                (ld.findDrawableByLayerId(R.id.bubble_main_line)).setColorFilter(activity.theme.bubbleBorder, PorterDuff.Mode.SRC_IN)
            }
        }

        // Moves a color's HSV value (brightness) by it toward the middle: values below 0.5 rise,
        // and values of 0.5 or more fall, while hue and saturation stay. Example: value 0.3 with
        // it 0.2 becomes 0.5; value 0.8 becomes 0.6; exactly 0.5 is darkened.
        @JvmStatic
        fun shiftBrightness(it: Float, start_color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(start_color, hsv)
            if (hsv[2] < 0.5f) {
                hsv[2] += it
            } else {
                hsv[2] -= it
            }
            return Color.HSVToColor(hsv)
        }

    }

    // -------------------------------------------------------------------------
    // On Create
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each section below sits in a labeled while(true) that breaks at its end, so it runs
        // exactly once and only scopes its locals. density is read first because every dp size
        // below is converted with it.
        density = requireActivity().resources.displayMetrics.density
        // Cleared so that windows from an earlier view of this fragment are no longer restyled by
        // refreshPreviews; each section re-registers its own windows.
        previewWindows.clear()
        val view = inflater.inflate(R.layout.main_fragment_theme_editor, null)
        val editors = view.findViewById<LinearLayout>(R.id.editors)

        // ---------------------------------------------------------------------
        // APPS
        item1 = inflater.inflate(R.layout.app_21_actives_oneapp, null)
        item2 = inflater.inflate(R.layout.app_21_actives_oneapp, null)
        item3 = inflater.inflate(R.layout.app_21_actives_oneapp, null)

        val offset = LinearLayout(requireActivity())
        val offsetPx = (20f * density).toInt()
        offset.setPadding(offsetPx,0,offsetPx,0)
        offset.orientation = LinearLayout.HORIZONTAL
        offset.weightSum = 1f
        offset.gravity = Gravity.CENTER_VERTICAL


        // ---------------------------------------------------------------------
        // TOP BAR
        val theme_name = view.findViewById<EditText>(R.id.theme_name)
        // The name field starts from the theme being edited and is passed to the save button's
        // listener.
        theme_name.setText(theme.name)
        val center = view.findViewById<View>(R.id.theme_save)
        val center2 = view.findViewById<View>(R.id.theme_cancel)
        view.findViewById<AppCompatButton>(R.id.theme_save).setOnClickListener(ViewClickHandler(this, theme_name, 18))
        view.findViewById<AppCompatButton>(R.id.theme_cancel).setOnClickListener(ClickActionListener(28, this))

        // ---------------------------------------------------------------------
        // WINDOW
        outer@while(true) {
            // Two header previews: the first shows the full header titled "Title", and the second
            // hides the normal header and shows the minimized one.
            val window = inflater.inflate(R.layout.window_view_material, null)
            window.visibility = View.VISIBLE
            window.findViewById<TextView>(R.id.window_header_title).text = "Title"
            val window2 = inflater.inflate(R.layout.window_view_material, null)
            window2.visibility = View.VISIBLE
            window2.findViewById<View>(R.id.window_header).visibility = View.GONE
            window2.findViewById<View>(R.id.window_header_min).visibility = View.VISIBLE

            // Adding to "previewed" windows
            previewWindows.add(window)
            previewWindows.add(window2)
            refreshPreviews()

            // First window
            val w1 = FrameLayout(requireActivity())
            // The "PARENT" tag stops getTopOffset and getLeftOffset at this frame, so the offsets
            // of views inside the window are measured from here.
            w1.tag = "PARENT"
            // A 75dp high window, 32dp below the frame's top and inset 8dp on both sides;
            // rightMargin reuses the already converted left value.
            var params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (75f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin
            w1.addView(window, params)
            // View.post defers the task until the frame is attached and the queue reaches it, so
            // it runs after this method has finished building the views.
            w1.post(WindowHeaderLayoutTask(window, this, w1, 0))

            // Second window
            val w2 = FrameLayout(requireActivity())
            w2.tag = "PARENT"
            params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (38f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin
            w2.addView(window2, params)
            w2.post(WindowHeaderLayoutTask(window2, this, w2, 1))

            // Layout
            val linearLayout = LinearLayout(requireActivity())
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.addView(w1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Empty views act as fixed-height spacers (12dp here, 24dp below).
            linearLayout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (12f * density).toInt())
            linearLayout.addView(w2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (24f * density).toInt())

            // Icon margin
            val t3 = TextView(requireActivity())
            t3.text = getString(R.string.themes_title_icon_margin, "" + theme.headerIconMargin)
            t3.setTextColor(ThemeUtils.resolveColor(t3, R.attr.colorOnSurface))
            val sb3 = SeekBar(requireActivity())
            // The icon-margin slider maps one to one onto headerIconMargin, from 0 to 18.
            sb3.max = 18
            sb3.progress = theme.headerIconMargin
            linearLayout.addView(t3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayout.addView(sb3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The listener is attached only after the starting progress is set, so setting up the
            // slider does not fire it; the same order holds for every slider below.
            sb3.setOnSeekBarChangeListener(HeaderSeekBarListener(window, this, t3, 0))

            // Text size
            val t2 = TextView(requireActivity())
            t2.text = getString(R.string.themes_title_font_size, "" + theme.fontSizeHeaderTitle.toInt())
            t2.setTextColor(ThemeUtils.resolveColor(t2, R.attr.colorOnSurface))
            val sb2 = SeekBar(requireActivity())
            // Font sizes are floats stored as progress = size − 9, so the slider covers 9 to 20.
            // Example: 14f sits at progress 5; a fractional 13.5f is shown as 13 and sits at 4.
            sb2.max = 11
            sb2.progress = (theme.fontSizeHeaderTitle - 9f).toInt()
            linearLayout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (16f * density).toInt())
            linearLayout.addView(t2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayout.addView(sb2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb2.setOnSeekBarChangeListener(HeaderSeekBarListener(window, this, t2, 1))

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_window), linearLayout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)
            break@outer
        }

        // ---------------------------------------------------------------------
        // CMENU
        outer@while(true) {
            val layout = LinearLayout(requireActivity())
            layout.orientation = LinearLayout.VERTICAL

            // Context-menu preview: the transparency slider is shown at 60 but disabled, so it
            // only displays the value, and its border and the menu_empty view are made visible.
            val menu = inflater.inflate(R.layout.window_menu_main, null)
            val menu_trans = menu.findViewById<SeekBar>(R.id.menu_trans)
            menu_trans.progress = 60
            menu_trans.visibility = View.VISIBLE
            menu_trans.isEnabled = false
            menu.findViewById<View>(R.id.menu_trans_border).visibility = View.VISIBLE
            menu.findViewById<View>(R.id.menu_empty).visibility = View.VISIBLE
            val menu_list = menu.findViewById<ListView>(R.id.menu_list)
            // The divider is removed and the padding zeroed so the preview rows sit flush.
            menu_list.divider = null
            menu_list.setPadding(0,0,0,0)

            // Four placeholder rows of "-" give the list something to show.
            val test = Array<String>(4) { i -> "-"}
            menu_list.adapter = AppListAdapter4(test,inflater, this, requireActivity())

            // Menu preview frame
            val w = FrameLayout(requireActivity())
            w.tag = "PARENT"
            // The menu frame is 146dp high, with the same 32dp top and 8dp side margins as the
            // other previews.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (146f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin
            w.addView(menu, params)

            w.post(RunnableCreate(this, w, menu, menu_list, 3))

            layout.addView(w, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Text size
            val t2 = TextView(requireActivity())
            t2.text = getString(R.string.themes_font_size, "" + theme.fontSizeContextMenu.toInt())
            t2.setTextColor(ThemeUtils.resolveColor(t2, R.attr.colorOnSurface))
            val sb2 = SeekBar(requireActivity())
            sb2.max = 11
            // Same 9 to 20 mapping as the header font slider, here for fontSizeContextMenu.
            sb2.progress = (theme.fontSizeContextMenu - 9f).toInt()
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (24f * density).toInt())
            layout.addView(t2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(sb2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb2.setOnSeekBarChangeListener(ThemeSeekBarListener(menu, this, t2, menu_list, 1))

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_cmenu), layout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)

            break@outer
        }

        // ---------------------------------------------------------------------
        // TEXTS
        outer@while(true) {
            val layout = LinearLayout(requireActivity())
            layout.orientation = LinearLayout.VERTICAL

            // One window whose content is the three app rows, previewing normal, muted, red and
            // green text.
            val window = inflater.inflate(R.layout.window_view_material, null)
            window.visibility = View.VISIBLE
            window.findViewById<TextView>(R.id.window_header_title).text = "Title"

            // Adding to "previewed" windows
            previewWindows.add(window)
            refreshPreviews()

            // First window
            val w1 = FrameLayout(requireActivity())
            w1.tag = "PARENT"
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (220f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin
            val layout2 = LinearLayout(requireActivity())
            layout2.orientation = LinearLayout.VERTICAL

            // Apps
            val params4 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The rows are added only here, so each of item1 to item3 has a single parent.
            layout2.addView(item1, params4)
            layout2.addView(item2, params4)
            layout2.addView(item3, params4)

            window.findViewById<ViewGroup>(R.id.window_content).addView(layout2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            w1.addView(window, params)
            w1.post(TaskDispatcher(this, w1, 12))
            layout.addView(w1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (24f * density).toInt())

            // Text size
            val t2 = TextView(requireActivity())
            t2.text = getString(R.string.themes_normal_font_size, "" + theme.fontSizeNormal.toInt())
            t2.setTextColor(ThemeUtils.resolveColor(t2, R.attr.colorOnSurface))
            val sb2 = SeekBar(requireActivity())
            sb2.max = 11
            // The normal and smaller font sliders both use the 9 to 20 mapping (progress = size −
            // 9) and share the 220dp preview frame w1.
            sb2.progress = (theme.fontSizeNormal - 9f).toInt()
            layout.addView(t2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(sb2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb2.setOnSeekBarChangeListener(OpacityListener(w1, this, t2, 0))

            // Text size
            val t3 = TextView(requireActivity())
            t3.text = getString(R.string.themes_smaller_font_size, "" + theme.fontSizeSmaller.toInt())
            t3.setTextColor(ThemeUtils.resolveColor(t3, R.attr.colorOnSurface))
            val sb3 = SeekBar(requireActivity())
            sb3.max = 11
            sb3.progress = (theme.fontSizeSmaller - 9f).toInt()
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (16f * density).toInt())
            layout.addView(t3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(sb3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb3.setOnSeekBarChangeListener(OpacityListener(w1, this, t3, 1))

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_texts), layout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)

            break@outer
        }

        // ---------------------------------------------------------------------
        // CONTROLS
        outer@while(true) {
            val layout = LinearLayout(requireActivity())
            layout.orientation = LinearLayout.VERTICAL

            // Two windows without resize handles: one holds four sample buttons, the other two
            // edit fields and a disabled slider.
            val window = inflater.inflate(R.layout.window_view_material, null)
            window.visibility = View.VISIBLE
            window.findViewById<TextView>(R.id.window_header_title).text = "Title"
            val window2 = inflater.inflate(R.layout.window_view_material, null)
            window2.visibility = View.VISIBLE
            window2.findViewById<TextView>(R.id.window_header_title).text = "Title"

            // Adding to "previewed" windows
            previewWindows.add(window)
            previewWindows.add(window2)
            refreshPreviews()

            // Hide resize handles
            window.findViewById<View>(R.id.window_resize).visibility = View.GONE
            window2.findViewById<View>(R.id.window_resize).visibility = View.GONE

            // Buttons
            val w1 = FrameLayout(requireActivity())
            w1.tag = "PARENT"
            // Edits
            val w2 = FrameLayout(requireActivity())
            w2.tag = "PARENT"
            // This one params object is given to both w1 and w2 below, so both windows are 80dp
            // high with the same margins, and a change to it shows in both.
            var params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (80f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin

            val layout2 = LinearLayout(requireActivity())
            layout2.orientation = LinearLayout.HORIZONTAL
            // weightSum 4, with width 0 and weight 1 for each button, splits the row into four
            // equal quarters.
            layout2.weightSum = 4f
            val theme_button1 = FaButtonLight(requireActivity())
            val theme_button2 = FaButtonDark(requireActivity())
            val theme_button3 = FaButtonGreen(requireActivity())
            val theme_button4 = FaButtonRed(requireActivity())
            theme_button1.text = "Light"
            theme_button2.text = "Dark"
            theme_button3.text = "Green"
            theme_button4.text = "Red"
            layout2.addView(theme_button1, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            layout2.addView(theme_button2, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            layout2.addView(theme_button3, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            layout2.addView(theme_button4, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

            window.findViewById<ViewGroup>(R.id.window_content).addView(layout2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            w1.addView(window, params)
            w1.post(RecolorButtonsTask(
                this,
                theme_button1,
                theme_button2,
                theme_button3,
                theme_button4,
                w1
            ))

            // EDITS
            val layout3 = LinearLayout(requireActivity())
            layout3.orientation = LinearLayout.HORIZONTAL
            // Three children of weight 1 over weightSum 3 each take a third of the width; the 13dp
            // slider is centered vertically by the layout's gravity.
            layout3.weightSum = 3f
            layout3.gravity = Gravity.CENTER_VERTICAL
            val edit_hint = FaEditText(requireActivity())
            edit_hint.hint = "Hint"
            val edit_text = FaEditText(requireActivity())
            edit_text.setText("Edit Text")
            // Stored in the fields so refreshPreviews recolors these two fields on every theme
            // change.
            editHint = edit_hint
            editText = edit_text
            val theme_seekbar = FaSeekBar(requireActivity())
            theme_seekbar.isEnabled = false
            theme_seekbar.progress = 60
            // progress is set before max; 60 already fits SeekBar's default maximum of 100, so it
            // is kept.
            theme_seekbar.max = 100
            layout3.addView(edit_text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            layout3.addView(edit_hint, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            layout3.addView(theme_seekbar, LinearLayout.LayoutParams(0, (13f * density).toInt(), 1f))

            window2.findViewById<ViewGroup>(R.id.window_content).addView(layout3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            w2.addView(window2, params)
            w2.post(DeferredAction(this, edit_text, edit_hint, theme_seekbar, w2, 5))

            layout.addView(w1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (24f * density).toInt())
            layout.addView(w2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_controls), layout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)

            break@outer
        }

        // ---------------------------------------------------------------------
        // PANELS (LINEAR LAYOUTS)
        outer@while(true) {
            val layout = LinearLayout(requireActivity())
            layout.orientation = LinearLayout.VERTICAL

            // One window with two panel rows separated by div3. The first row holds a button, an
            // image button, an icon with a slider and a text, split by dividers. The second row is
            // raised by elevation and holds two edit fields, a stretching spacer and a clear
            // button.
            val window = inflater.inflate(R.layout.window_view_material, null)
            window.visibility = View.VISIBLE
            window.findViewById<TextView>(R.id.window_header_title).text = "Title"

            // Adding to "previewed" windows
            previewWindows.add(window)
            refreshPreviews()

            // Layout the first window
            val w = FrameLayout(requireActivity())
            w.tag = "PARENT"
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (150f * density).toInt())
            params.topMargin = (32f * density).toInt()
            params.leftMargin = (8f * density).toInt()
            params.rightMargin = params.leftMargin
            val layout2 = LinearLayout(requireActivity())
            layout2.orientation = LinearLayout.VERTICAL

            val panel1 = FaPanelLinearLayout(requireActivity())
            panel1.orientation = LinearLayout.HORIZONTAL
            panel1.gravity = Gravity.CENTER_VERTICAL

            val div1 = FaPanelDivider(requireActivity())
            val div2 = FaPanelDivider(requireActivity())
            val div3 = FaPanelDivider(requireActivity())
            val panel_button = FaButtonPanel(requireActivity())
            panel_button.text = "Button"
            val panel_image = FaImageButtonPanel(requireActivity())
            panel_image.setImageResource(R.drawable.icon_cut)
            panel1.addView(panel_button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            panel1.addView(panel_image, (32f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

            // Each divider sits between two 8dp gaps and is 1dp wide.
            panel1.addView(View(requireActivity()), (8f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            panel1.addView(div1, (1f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            panel1.addView(View(requireActivity()), (8f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

            val panel_icon = FaImageViewPanel(requireActivity())
            panel_icon.setImageResource(R.drawable.icon_volume)
            panel1.addView(panel_icon, (16f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            val panel_seekbar = FaSeekBarPanel(requireActivity())
            panel_seekbar.isEnabled = false
            panel_seekbar.progress = 60
            panel_seekbar.max = 100
            panel1.addView(panel_seekbar, (72f * density).toInt(), (13f * density).toInt())

            panel1.addView(View(requireActivity()), (8f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            panel1.addView(div2, (1f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            panel1.addView(View(requireActivity()), (8f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

            val panel_text = FaTextViewPanel(requireActivity())
            panel_text.text = "Text"
            panel1.addView(panel_text, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            layout2.addView(panel1)
            layout2.addView(div3, LinearLayout.LayoutParams.MATCH_PARENT, (1f * density).toInt())

            val panel2 = FaPanelLinearLayout(requireActivity())
            panel2.orientation = LinearLayout.HORIZONTAL
            panel2.gravity = Gravity.CENTER_VERTICAL
            // weightSum 1 and the weight-1 spacer below push the clear button to the right end,
            // after the two fixed 72dp fields.
            panel2.weightSum = 1f
            panel2.elevation = 4f * density
            val panel_edit_hint = FaPanelEditText(requireActivity())
            panel_edit_hint.hint = "Hint"
            val panel_edit_text = FaPanelEditText(requireActivity())
            panel_edit_text.setText("Edit Text")
            val panel_delete = FaPanelEditTextClearButton(requireActivity())
            panel_delete.setImageResource(R.drawable.icon_cancel)
            panel2.addView(panel_edit_text, (72f * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            panel2.addView(panel_edit_hint, (72f * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)

            panel2.addView(View(requireActivity()), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            panel2.addView(panel_delete, (16f * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

            layout2.addView(panel2)
            layout2.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (24f * density).toInt())

            window.findViewById<ViewGroup>(R.id.window_content).addView(layout2)
            w.addView(window, params)

            w.post(PanelLayoutRunnable(
                this, panel_button, panel_icon, panel_text,
                panel_edit_hint, panel_edit_text, w, panel_image,
                panel_delete, panel_seekbar, panel1, panel2, div1, div2, div3
            ))

            layout.addView(w, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_panels), layout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)

            break@outer
        }

        // ---------------------------------------------------------------------
        // BUBBLE
        outer@while(true) {
            // Bubble preview: an ImageView with the bubble background and an icon, centered in its
            // own frame.
            val main_bubble = ImageView(requireActivity())
            main_bubble.setBackgroundResource(R.drawable.bubble_main)
            main_bubble.setImageResource(R.drawable.ico_allapps)

            // Bubble preview frame
            val w = FrameLayout(requireActivity())
            w.tag = "PARENT"
            // The params start at the theme's bubble size in pixels. styleBubble writes the same
            // size again and needs these params to exist, which is why it is called only after
            // addView.
            val bubbleParams = FrameLayout.LayoutParams(
                (theme.bubbleSize * density).toInt(),
                (theme.bubbleSize * density).toInt()
            )
            bubbleParams.topMargin = (12f * density).toInt()
            bubbleParams.leftMargin = (8f * density).toInt()
            bubbleParams.rightMargin = bubbleParams.leftMargin
            bubbleParams.gravity = Gravity.CENTER
            w.addView(main_bubble, bubbleParams)
            ThemeEditorFragment.styleBubble(main_bubble, this)

            // Empty holders passed to both the posted action and the size listener, so both work
            // with the same bitmap and drawable references.
            val ref1 = Ref.ObjectRef<Bitmap?>()
            val ref2 = Ref.ObjectRef<Drawable?>()
            w.post(DeferredAction(this, main_bubble, ref1, w, ref2, 6))

            // Layout
            val layout = LinearLayout(requireActivity())
            layout.orientation = LinearLayout.VERTICAL
            // The bubble frame is a fixed 134dp high, however large the bubble is set.
            layout.addView(
                w,
                LinearLayout.LayoutParams.MATCH_PARENT,
                (134f * density).toInt()
            )
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (12f * density).toInt())

            // Bubble size
            val t1 = TextView(requireActivity())
            t1.text = getString(R.string.themes_bubble_size, "" + theme.bubbleSize)
            t1.setTextColor(ThemeUtils.resolveColor(t1, R.attr.colorOnSurface))
            val sb1 = SeekBar(requireActivity())
            // Bubble size slider: progress = size − 32, giving 32 to 96. Example: size 48 sits at
            // 16.
            sb1.max = 64
            sb1.progress = theme.bubbleSize - 32
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (16f * density).toInt())
            layout.addView(t1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(sb1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb1.setOnSeekBarChangeListener(
                SeekBarProgressListener(
                    w,
                    this,
                    t1,
                    main_bubble,
                    ref1,
                    ref2
                )
            )

            // Bubble opacity
            val t2 = TextView(requireActivity())
            t2.text = getString(R.string.themes_bubble_opacity, "" + theme.bubbleOpacity)
            t2.setTextColor(ThemeUtils.resolveColor(t2, R.attr.colorOnSurface))
            val sb2 = SeekBar(requireActivity())
            // Opacity slider: progress = opacity − 30, so opacity stays between 30 and 100
            // percent. Example: 70 sits at 40.
            sb2.max = 70
            sb2.progress = theme.bubbleOpacity - 30
            layout.addView(View(requireActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (16f * density).toInt())
            layout.addView(t2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.addView(sb2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            sb2.setOnSeekBarChangeListener(ThemeSeekBarListener(w, this, t2, main_bubble, 0))

            // Bookmark
            val bm = Bookmarks(requireActivity(), getString(R.string.themes_title_bubbles), layout, 13)
            val cv = bm.createPanelView()
            editors.addView(cv)

            break@outer
        }

        return view
    }


    /**
     * Restyles every registered window header, the three app rows and the two controls edit fields
     * from the current theme. It reads item1 to item3, so it must only run after onCreateView has
     * inflated them; the edit fields are skipped while still null.
     */
    fun refreshPreviews() {
        // Writing new settings to the windows
        for (view in previewWindows) {
            ThemeStyler.applyWindowHeaderTheme(view, theme, false)
            // Passing through GONE makes the title request a new layout, so the header is measured
            // again with the new sizes even when the title was already visible.
            view.findViewById<View>(R.id.window_header_title).visibility = View.GONE
            view.findViewById<View>(R.id.window_header_title).visibility = View.VISIBLE
        }

        // Apps view
        item1.findViewById<ImageView>(R.id.app1_icon).setImageResource(R.drawable.ico_note)
        item1.findViewById<ImageView>(R.id.app1_icon)
            .setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
        item2.findViewById<ImageView>(R.id.app1_icon).setImageResource(R.drawable.ico_note)
        item2.findViewById<ImageView>(R.id.app1_icon)
            .setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
        item3.findViewById<ImageView>(R.id.app1_icon).setImageResource(R.drawable.ico_note)
        item3.findViewById<ImageView>(R.id.app1_icon)
            .setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)

        // Row backgrounds come from createStateColorDrawable with appContent and
        // appContentHighlight; the delete icons use a transparent base with the same highlight.
        item1.background = ThemeStyler.createStateColorDrawable(
            theme.appContent,
            theme.appContentHighlight
        )
        // Row 1 hides name1 and shows the name2 block, to show normal text at fontSizeNormal and
        // muted text at fontSizeSmaller. Rows 2 and 3 keep name1 and show red and green text at
        // fontSizeNormal.
        item1.findViewById<View>(R.id.app1_name1).visibility = View.GONE
        item1.findViewById<View>(R.id.app1_name2view).visibility = View.VISIBLE
        item1.findViewById<TextView>(R.id.app1_name2).text = "Normal text"
        item1.findViewById<TextView>(R.id.app1_name2)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        item1.findViewById<TextView>(R.id.app1_name2)
            .setTextColor(theme.appText)
        item1.findViewById<TextView>(R.id.app1_desc).text = "Muted text"
        item1.findViewById<TextView>(R.id.app1_desc)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
        item1.findViewById<TextView>(R.id.app1_desc)
            .setTextColor(theme.appMutedText)
        item1.findViewById<ImageView>(R.id.app1_delete)
            .setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        item1.findViewById<ImageView>(R.id.app1_delete).background =
            ThemeStyler.createStateColorDrawable(
                Color.TRANSPARENT,
                theme.appContentHighlight
            )

        item2.background = ThemeStyler.createStateColorDrawable(
            theme.appContent,
            theme.appContentHighlight
        )
        item2.findViewById<TextView>(R.id.app1_name1).text = "Red text"
        item2.findViewById<TextView>(R.id.app1_name1)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        item2.findViewById<TextView>(R.id.app1_name1)
            .setTextColor(theme.appRedText)
        item2.findViewById<ImageView>(R.id.app1_delete)
            .setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        item2.findViewById<ImageView>(R.id.app1_delete).background =
            ThemeStyler.createStateColorDrawable(
                Color.TRANSPARENT,
                theme.appContentHighlight
            )

        item3.background = ThemeStyler.createStateColorDrawable(
            theme.appContent,
            theme.appContentHighlight
        )
        item3.findViewById<TextView>(R.id.app1_name1).text = "Green text"
        item3.findViewById<TextView>(R.id.app1_name1)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        item3.findViewById<TextView>(R.id.app1_name1)
            .setTextColor(theme.appGreenText)
        item3.findViewById<ImageView>(R.id.app1_delete)
            .setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        item3.findViewById<ImageView>(R.id.app1_delete).background =
            ThemeStyler.createStateColorDrawable(
                Color.TRANSPARENT,
                theme.appContentHighlight
            )

        // Safe calls, because these fields stay null until the controls section has been built.
        editHint?.recolorizeForTheme(theme)
        editText?.recolorizeForTheme(theme)
    }


    /**
     * Adds a ColorPickerView to editor at (x, y) in pixels and returns it. For TOP and BOTTOM the
     * handle is 32dp wide and size tall, centered horizontally on x with its top at y. For any
     * other alignment it is size wide and 32dp tall, centered vertically on y with its left at x.
     * Example at density 2: a TOP handle at x 100 is 64 px wide with left margin 68. handleType
     * and function are passed to the view unchanged.
     */
    fun addEdgeHandle(editor:FrameLayout, x:Float, y:Float, size:Float, corner: Alignment, handleType: Int, function: (Int) -> Unit): ColorPickerView {
        val params: FrameLayout.LayoutParams
        when (corner) {
            Alignment.BOTTOM, Alignment.TOP -> {
                params = FrameLayout.LayoutParams(
                    (32f * density).toInt(),
                    size.toInt()
                )
                params.topMargin = (y).toInt()
                params.leftMargin = (x - (16f * density)).toInt()
            }
            else -> {
                params = FrameLayout.LayoutParams(size.toInt(), (32f * density).toInt())
                params.topMargin = (y - (16f * density)).toInt()
                params.leftMargin = (x).toInt()
            }
        }
        val handle = ColorPickerView(requireActivity(), this, handleType, corner, function)
        editor.addView(handle, params)
        return handle
    }

    /**
     * The home (up) item is handled like back and consumed; any other item returns false, so it is
     * left for other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> false
        }
    }

}

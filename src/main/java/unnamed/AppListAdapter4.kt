package unnamed

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import com.selvalix.android.flapps.R
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.TreeSet

/**
 * One adapter serves several lists. Each constructor fixes viewType, and owner and extra hold
 * objects whose types depend on it. getView casts them back, so each branch only works with the
 * constructor that set its viewType.
 */
class AppListAdapter4 : ArrayAdapter<Any> {
    @JvmField
    val viewType: Byte
    @JvmField
    val owner: Any?
    @JvmField
    val extra: Any?

    constructor(allAppsTab: AllAppsTab, gridView: GridView, context: android.content.Context, apps: LinkedList<Any>) : super(context, android.R.layout.simple_list_item_1, apps) {
        viewType = VIEW_ALL_APPS_GRID
        owner = allAppsTab
        extra = gridView
        // Rebuilds the list in AppInfoComparator(0) order. The TreeSet also drops items the
        // comparator treats as equal. Every item must be an AppInfo2 or the cast throws.
        val appsCopy = TreeSet<AppInfo2>(AppInfoComparator(0))
        for (i in 0 until count) {
            appsCopy.add(getItem(i) as AppInfo2)
        }
        this.notifyDataSetChanged()
        // Replaces the adapter contents with the sorted copy. The grid is then scrolled back to
        // the first item.
        this.clear()
        this.addAll(appsCopy)
        this.notifyDataSetInvalidated()
        gridView.setSelection(0)
    }

    /**
     * Unlike most constructors, owner holds the Date and extra holds the CalendarScreen. The
     * calendar branch casts them in that order.
     */
    constructor(events: List<Any>, fragment: CalendarScreen, time: Date, context: android.content.Context) : super(context, android.R.layout.simple_list_item_1, events) {
        viewType = VIEW_CALENDAR
        this.extra = fragment
        this.owner = time
    }

    /**
     * Rows come from resId, with android.R.id.text1 as the text view.
     */
    constructor(params: AlertDialogParams, context: ContextThemeWrapper, resId: Int, objects: Array<CharSequence>, listView: android.widget.ListView) : super(context, resId, android.R.id.text1, objects) {
        viewType = VIEW_ALERT_DIALOGS
        this.owner = params
        this.extra = listView
    }

    /**
     * Resource 0 is passed because getView inflates main_storage_item itself. This viewType has no
     * branch of its own and is handled by the else branch, which expects owner to be the
     * LayoutInflater.
     */
    constructor(main: StorageFragment, context: FragmentActivity, inflater: LayoutInflater, data: List<Any>) : super(context, 0, data) {
        viewType = VIEW_MAIN_STORAGE
        this.extra = main
        this.owner = inflater
    }

    constructor(app_29_lap: StopwatchApp, context: android.content.Context, data: ArrayList<Any>, view: android.widget.ListView) : super(context, R.layout.app_09_lap, R.id.name, data) {
        viewType = VIEW_APP_LAP_APPS
        this.owner = app_29_lap
        this.extra = view
    }

    constructor(popup: AppListPopup, themeContext: ThemeProvider, data: ArrayList<Any>, inflater: LayoutInflater) : super(themeContext, R.layout.appd_music, data) {
        viewType = VIEW_MUSIC
        owner = popup
        extra = inflater
    }

    constructor(interfaceNames: Array<String>, inflater: LayoutInflater, activity: ThemeEditorFragment, context: FragmentActivity) : super(context, R.layout.window_menu_list_item, interfaceNames) {
        viewType = VIEW_WINDOW_MENU_LIST_ITEM
        this.extra = inflater
        this.owner = activity
    }

    /**
     * The music list always reports one view type.
     */
    override fun getViewTypeCount(): Int {
        return when (viewType) {
            VIEW_MUSIC -> 1
            else -> super.getViewTypeCount()
        }
    }

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
        return when (viewType) {
            VIEW_ALERT_DIALOGS -> {
                val row = super.getView(position, convertView, parent)
                val checkedItems = (owner as AlertDialogParams).checkedItems
                // A null checkedItems array counts as nothing checked. Rows are only ever marked
                // checked here, never unchecked.
                if (checkedItems?.get(position) == true) {
                    (extra as android.widget.ListView).setItemChecked(position, true)
                }
                row
            }

            VIEW_APP_LAP_APPS -> {
                val view = super.getView(position, convertView, parent)
                view.setBackgroundResource(R.drawable.allapps_highlight)
                val listView = extra as android.widget.ListView
                // The listener is rebuilt on every bind so it carries the row's current position.
                view.setOnLongClickListener(LongClickHandler(this, position, listView))
                view
            }

            VIEW_ALL_APPS_GRID -> {
                val p = owner as AllAppsTab
                val info = this.getItem(position) as AppInfo2

                val internalView = if (convertView != null) {
                    convertView
                } else {
                    val convertViewInternal = this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    convertViewInternal.inflate(R.layout.app_29_allapps_oneapp, null)
                }

                val appName = internalView!!.findViewById<android.widget.TextView>(R.id.app1_name2)
                appName.text = info.title

                val appIcon = internalView.findViewById<android.widget.ImageView>(R.id.app1_icon)
                appIcon.setImageDrawable(info.icon)

                // A tint of -1 clears the filter, -2 uses the tab's colour, and any other value is
                // applied as a colour. Clearing matters because recycled views keep the previous
                // filter.
                if (info.color == -1) {
                    appIcon.clearColorFilter()
                } else {
                    if (info.color == -2) {
                        appIcon.setColorFilter(p.color, PorterDuff.Mode.SRC_IN)
                    } else {
                        appIcon.setColorFilter(info.color, PorterDuff.Mode.SRC_IN)
                    }
                }
                // -0x1 is 0xFFFFFFFF, opaque white. Text colour and alpha are reset on each bind
                // so a recycled view starts from the same state.
                appName.setTextColor(-0x1)
                appIcon.setAlpha(255)

                internalView.isClickable = true
                internalView.isFocusable = true
                internalView.setOnClickListener(ClickHandler(this, info, p, 3))

                internalView
            }

            VIEW_CALENDAR -> {
                val item = this.getItem(position)
                val time = owner as Date
                val data = (item as TimedEvent).data as CalendarEvent?

                val convertViewInternal = if (convertView != null) {
                    convertView
                } else {
                    View.inflate(this.context, R.layout.app_58_item, null)
                }

                val tvTitle = convertViewInternal!!.findViewById<android.widget.TextView>(R.id.app58_title)
                // Throws if the event carries no CalendarEvent.
                tvTitle.text = data!!.title

                val endTime = data.endMillis
                val startTime = data.startMillis

                // All-day events are formatted in UTC so the shown date does not shift by the
                // local offset. The time line is hidden first and shown only when the start and
                // end dates differ, which also resets recycled rows.
                if (data.allDay) {
                    convertViewInternal.findViewById<android.widget.TextView>(R.id.app58_time).visibility = android.view.View.GONE

                    val eventTimeFormatter = DateRangeFormatter(context, Locale.getDefault())
                    eventTimeFormatter.dateFlags = 3
                    eventTimeFormatter.timeZone = TimeZone.getTimeZone("UTC")
                    val formattedStartTime = eventTimeFormatter.format(startTime)
                    val formattedEndTime = eventTimeFormatter.format(endTime)

                    if (eventTimeFormatter.format(startTime) != eventTimeFormatter.format(endTime)) {
                        convertViewInternal.findViewById<android.widget.TextView>(R.id.app58_time).text = "$formattedStartTime - $formattedEndTime"
                        convertViewInternal.findViewById<android.widget.TextView>(R.id.app58_time).visibility = android.view.View.VISIBLE
                    }
                } else {
                    convertViewInternal.findViewById<android.widget.TextView>(R.id.app58_time).visibility = android.view.View.VISIBLE

                    // formatter compares dates only. Same-day events show times alone; events
                    // spanning days use formatterDifferentDay, which carries both date and time.
                    val formatter = DateRangeFormatter(context, Locale.getDefault())
                    formatter.dateFlags = 3
                    val formatterSameDay = DateRangeFormatter(context, Locale.getDefault())
                    formatterSameDay.timeFlags = 3
                    val formatterDifferentDay = DateRangeFormatter(context, Locale.getDefault())
                    formatterDifferentDay.dateFlags = 3
                    formatterDifferentDay.timeFlags = 3

                    val formattedStartTime: String
                    val formattedEndTime: String

                    formattedStartTime = formatterSameDay.format(startTime)
                    formattedEndTime = formatterSameDay.format(endTime)

                    val showDate = formatter.format(startTime) != formatter.format(endTime)
                    val formattedStartTimeWithDate: String
                    val formattedEndTimeWithDate: String

                    if (showDate) {
                        formattedStartTimeWithDate = formatterDifferentDay.format(startTime)
                        formattedEndTimeWithDate = formatterDifferentDay.format(endTime)
                    } else {
                        formattedStartTimeWithDate = formattedStartTime
                        formattedEndTimeWithDate = formattedEndTime
                    }

                    convertViewInternal.findViewById<android.widget.TextView>(R.id.app58_time).text = "$formattedStartTimeWithDate - $formattedEndTimeWithDate"
                }

                // Adding 0xFF000000 sets the alpha byte when the stored colour has none, e.g.
                // 0x3366CC becomes 0xFF3366CC. toInt keeps the low 32 bits.
                convertViewInternal.findViewById<android.view.View>(R.id.app58_color).setBackgroundColor((data.color + 0xff000000L).toInt())
                convertViewInternal.setOnClickListener(ClickHandler(extra as CalendarScreen, data, time, 5))

                convertViewInternal
            }

            VIEW_MUSIC -> {
                val popup = owner as AppListPopup

                val convertViewInternal = if (convertView != null) {
                    convertView
                } else {
                    (extra as LayoutInflater).inflate(R.layout.appd_music, null)
                }

                // The track is read from popup.apps by position, not from the adapter's own items.
                val item = popup.apps[position] as TrackItem
                convertViewInternal.findViewById<android.widget.TextView>(R.id.app1_name1).text = item.title
                val tvTime = convertViewInternal.findViewById<android.widget.TextView>(R.id.app1_time1)
                val ivButton = convertViewInternal.findViewById<android.widget.ImageView>(R.id.app1_button)
                val btnDelete = convertViewInternal.findViewById<android.widget.ImageButton>(R.id.app1_delete)
                val seek = convertViewInternal.findViewById<android.widget.SeekBar>(R.id.app1_seekbar)

                // Only the row whose position equals popup.resizeAttempts gets playback controls.
                // Every other row is reset to the idle play state with a half-transparent button.
                if (popup.resizeAttempts != position) {
                    ivButton.setImageResource(R.drawable.icon_playback_play)
                    tvTime.visibility = android.view.View.GONE
                    tvTime.text = "00:00 / 00:00"
                    btnDelete.visibility = android.view.View.VISIBLE
                    seek.visibility = android.view.View.GONE
                    ivButton.alpha = 0.5f
                } else {
                    // While closing, the row shows the play icon and delete button but keeps the
                    // seek bar.
                    if (popup.closing) {
                        ivButton.setImageResource(R.drawable.icon_playback_play)
                        btnDelete.visibility = android.view.View.VISIBLE
                        tvTime.visibility = android.view.View.GONE
                        seek.visibility = android.view.View.VISIBLE
                    } else {
                        ivButton.setImageResource(R.drawable.icon_playback_pause)
                        btnDelete.visibility = android.view.View.GONE
                        tvTime.visibility = android.view.View.VISIBLE
                        seek.visibility = android.view.View.VISIBLE
                    }

                    if (tvTime != null) {
                        // A duration of -1 is treated as unknown and shows the zero placeholder.
                        // Player exceptions are logged and leave the text as it was.
                        if (popup.mediaPlayer != null && popup.mediaPlayer!!.getDuration() != -1) {
                            try {
                                tvTime.text = popup.formatDuration(popup.mediaPlayer!!.getCurrentPosition().toLong()) +
                                    " / " + popup.formatDuration(popup.mediaPlayer!!.getDuration().toLong())
                                seek.progress = popup.mediaPlayer!!.getCurrentPosition()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            tvTime.text = "00:00 / 00:00"
                        }
                    }

                    if (popup.mediaPlayer != null) {
                        try {
                            // max is set before progress because SeekBar clamps progress to the
                            // range 0 to max.
                            seek.max = popup.mediaPlayer!!.getDuration()
                            seek.progress = popup.mediaPlayer!!.getCurrentPosition()
                        } catch (_: Exception) {
                        }
                    }

                    seek.setOnSeekBarChangeListener(ProgressChangeListener(6, this))
                    ivButton.alpha = 1f
                }

                // All listeners are rebound on each bind with the current position and item.
                btnDelete.setOnClickListener(ActionClickListener6(this, item, position, 0))
                convertViewInternal.setOnLongClickListener(LongClickHandler(this, item, position))
                convertViewInternal.setOnClickListener(PlayPauseClickListener(this, position, item, seek))

                convertViewInternal
            }

            VIEW_WINDOW_MENU_LIST_ITEM -> {
                val convertViewInternal = if (convertView != null) convertView else (this.extra as LayoutInflater).inflate(R.layout.window_menu_list_item, null)!!

                val tvText = convertViewInternal.findViewById<android.widget.TextView>(R.id.menu_item_text)
                // Produces text such as "Menu item 0"; only positions 0 to 3 get an icon.
                tvText.text = "Menu item $position"
                val ivIcon = convertViewInternal.findViewById<android.widget.ImageView>(R.id.menu_item_icon)

                with(tvText) {
                    ellipsize = TextUtils.TruncateAt.END
                }

                when (position) {
                    0 -> ivIcon.setImageResource(R.drawable.icon_home)
                    1 -> ivIcon.setImageResource(R.drawable.icon_tick)
                    2 -> ivIcon.setImageResource(R.drawable.icon_tick)
                    3 -> ivIcon.setImageResource(R.drawable.icon_history)
                }

                val theme = (this.owner as ThemeEditorFragment)
                val selectedElement = ThemeStyler.label

                // The alpha values below are set after the theme is applied.
                ThemeStyler.applyMenuItemTheme(convertViewInternal, theme.theme)

                // Positions 2 and 3 dim the icon to 0.3, and position 3 also dims the text to 0.6.
                when (position) {
                    0 -> {
                        ivIcon.alpha = 1f
                        tvText.alpha = 1f
                    }
                    1 -> {
                        ivIcon.alpha = 1f
                        tvText.alpha = 1f
                    }
                    2 -> {
                        ivIcon.alpha = 0.3f
                        tvText.alpha = 1f
                    }
                    3 -> {
                        ivIcon.alpha = 0.3f
                        tvText.alpha = 0.6f
                    }
                }

                return convertViewInternal
            }

            else -> {
                // Reached for VIEW_MAIN_STORAGE and any other viewType. Items must be
                // ContentStorage and owner a LayoutInflater.
                val PM = PorterDuff.Mode.SRC_IN
                val item: ContentStorage = this.getItem(position) as ContentStorage

                val convertViewInternal = if (convertView != null) convertView else (this.owner as LayoutInflater).inflate(R.layout.main_storage_item, null)!!

                val image = convertViewInternal.findViewById<android.widget.ImageView>(R.id.image)
                image.setImageResource(R.drawable.icon_file_save)

                // Available storage is tinted with colorOnSurfaceVariant; unavailable storage with
                // colorError.
                if (item.exists) {
                    val orange = ThemeUtils.resolveColor(image, R.attr.colorOnSurfaceVariant)
                    image.setColorFilter(orange, PM)
                } else {
                    val red = ThemeUtils.resolveColor(image, R.attr.colorError)
                    image.setColorFilter(red, PM)
                }

                convertViewInternal.findViewById<android.widget.TextView>(R.id.text).text = item.name
                val subtext = convertViewInternal.findViewById<android.widget.TextView>(R.id.subtext)
                // Data folders show the note and hide the delete action. Other rows clear and hide
                // the subtext so recycled views do not keep the note.
                if (item.isDataFolder) {
                    subtext.setText(R.string.storage_data_folder_note)
                    subtext.visibility = android.view.View.VISIBLE
                } else {
                    subtext.text = ""
                    subtext.visibility = android.view.View.GONE
                }

                val buttonDelete = convertViewInternal.findViewById<android.widget.ImageView>(R.id.action)
                buttonDelete.setColorFilter(ThemeUtils.resolveColor(buttonDelete, R.attr.colorError), PM)
                convertViewInternal.findViewById<android.widget.ImageView>(R.id.action).visibility = if (item.isDataFolder) android.view.View.GONE else android.view.View.VISIBLE
                convertViewInternal.findViewById<android.widget.ImageView>(R.id.action).setOnClickListener(ClickAction(this, item, 23))

                convertViewInternal
            }
        }
    }

    companion object {

        private const val VIEW_ALERT_DIALOGS: Byte = 0

        private const val VIEW_APP_LAP_APPS: Byte = 1

        private const val VIEW_ALL_APPS_GRID: Byte = 2

        private const val VIEW_CALENDAR: Byte = 3

        private const val VIEW_MUSIC: Byte = 4

        private const val VIEW_WINDOW_MENU_LIST_ITEM: Byte = 5

        private const val VIEW_MAIN_STORAGE: Byte = 6
    }
}

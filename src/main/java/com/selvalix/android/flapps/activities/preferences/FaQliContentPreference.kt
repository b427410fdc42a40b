/*
 * Shows a drag-sortable list of app tabs built from fixed defaults and then reordered and restyled
 * from a saved setting. Each bind builds the default tabs and trims them when the black-and-white
 * flag is set. It then applies the saved order, visibility and color to each tab named in
 * APP29_TABS, and appends the remaining tabs in default order. The merged list is handed to a
 * ListProvider adapter on a DragListView, together with a Callback1 built from this preference.
 */
package com.selvalix.android.flapps.activities.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvalix.android.flapps.R
import com.woxthebox.draglistview.DragListView
import unnamed.AppSettings
import unnamed.AppTab
import unnamed.AppTabType
import unnamed.Callback1
import unnamed.ListProvider
import unnamed.Preferences
import unnamed.WindowLauncher
import androidx.preference.PreferenceViewHolder

class FaQliContentPreference : Preference {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        layoutResource = R.layout.pref_list

        // Failures here are swallowed, yet onBindViewHolder still calls AppSettings.getInstance().
        try { AppSettings.init(context) }catch(e : Exception){}
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.pref_list

        try { AppSettings.init(context) }catch(e : Exception){}
    }

    constructor(context: Context) : super(context, null) {
        layoutResource = R.layout.pref_list

        try { AppSettings.init(context) }catch(e : Exception){}
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val item = holder.itemView

        val list = item.findViewById<DragListView>(R.id.apptab_list)
        val layoutManager = LinearLayoutManager(context)

        // Ids skip 3, so the removeAt calls below use list positions, not ids; for example,
        // position 10 holds TIMETRACKER with id 11.
        val tabs = mutableListOf(
            AppTab(0L, AppTabType.APPLICATIONS, R.drawable.ico_allapps, context.getString(R.string.app_applications), true,0xff22a7f0.toInt(),false),
            AppTab(1L, AppTabType.ACTIVES, R.drawable.ico_actives, context.getString(R.string.app_actives), true,0xffbf55ec.toInt(),false),
            AppTab(2L, AppTabType.FAVORITES, R.drawable.menu_rate, context.getString(R.string.app_allapps_favorites), true,0xfff22613.toInt(),false),
            AppTab(4L, AppTabType.NOTES, R.drawable.ico_note, context.getString(R.string.app_notes), true,0xff2ecc71.toInt(),false),
            AppTab(5L, AppTabType.BOOKMARKS, R.drawable.ico_bookmarks, context.getString(R.string.app_bookmarks), true,0xffd24d57.toInt(),false),
            AppTab(6L, AppTabType.LAUNCHER, R.drawable.ico_launcher, context.getString(R.string.app_launcher), true,0xfff4d03f.toInt(),false),
            AppTab(7L, AppTabType.LIST, R.drawable.ico_todos, context.getString(R.string.app_lists), true,0xff03c9a9.toInt(),false),
            AppTab(8L, AppTabType.COUNTERS, R.drawable.ico_tallycounter, context.getString(R.string.app_tallycounter), true,0xff89c4f4.toInt(),false),
            AppTab(9L, AppTabType.PICKONE, R.drawable.ico_pickone, context.getString(R.string.app_dice_pick), true,0xfff62459.toInt(),false),
            AppTab(10L, AppTabType.SNIPPETS, R.drawable.ico_snippets, context.getString(R.string.app_snippets), true,0xff87d37c.toInt(),false),
            AppTab(11L, AppTabType.TIMETRACKER, R.drawable.ico_timetracker, context.getString(R.string.app_timetracker), true,0xff4183d7.toInt(),false)
        )
        // Removals run from the highest position down so that each one leaves the earlier targets
        // in place, which keeps only APPLICATIONS, FAVORITES and LAUNCHER.
        if(AppSettings.getInstance().bfBlackAndWhite) {
            tabs.removeAt(10)
            tabs.removeAt(9)
            tabs.removeAt(8)
            tabs.removeAt(7)
            tabs.removeAt(6)
            tabs.removeAt(4)
            tabs.removeAt(3)
            tabs.removeAt(1)

            // Rotates [APPLICATIONS, FAVORITES, LAUNCHER] into [FAVORITES recolored green,
            // LAUNCHER, APPLICATIONS].
            val app = tabs[0]
            tabs[0] = tabs[1].copy(color = 0xff2ecc71.toInt())
            tabs[1] = tabs[2]
            tabs[2] = app

            // After the rotation LAUNCHER sits at position 1, so this leaves [FAVORITES,
            // APPLICATIONS].
            if(!WindowLauncher.isFreeformSupported(context))
                tabs.removeAt(1)
        }

        val tabs2 = ArrayList<AppTab>()
        // Entries are separated by "~", and each has the form TYPE|visible|color with a decimal
        // int color, for example "NOTES|false|-16777216".
        val sets = Preferences.get(context, "General").getString("APP29_TABS", null)
        sets?.split("~")?.forEach {
            try {
                val info = it.split("|")

                val type = AppTabType.valueOf(info[0])
                // first throws for a type that is not in tabs, such as NOTES in black-and-white
                // mode, and the catch then skips that entry; a matching tab object is changed in
                // place.
                val tab  = tabs.first { it.type == type }

                // Only the exact text "true" makes a tab visible; an entry with fewer than three
                // fields throws and is skipped.
                tab.visible = info[1] == "true"
                tab.color   = info[2].toInt()
                // Marks the tab so the pass below does not append it a second time.
                tab.included = true

                tabs2.add(tab)
            }catch(e : Exception){e.printStackTrace()}
        }

        // Tabs absent from the saved string follow the saved ones in their default order.
        tabs.forEach { if(!it.included) tabs2.add(it) }

        // A new layout manager and adapter are created on every bind from the freshly merged list.
        val listAdapter = ListProvider(tabs2, Callback1(16.toByte(), this))
        list.setLayoutManager(layoutManager)
        list.setAdapter(listAdapter, true)
        list.setCanDragHorizontally(false)
        list.setCustomDragItem(null)
        list.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

    }

}

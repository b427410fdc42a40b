/*
 * Handles clicks for many different views through one listener class, choosing the action by the
 * type byte. The three untyped slots are cast inside each branch to the objects that branch needs,
 * so a wrong pairing of type and slots only fails, with a ClassCastException, when the view is
 * clicked. Branches pin home-screen shortcuts, start floating windows through the service, flip
 * flags on list items and redraw them, and write preferences. Several then ask FloatingService to
 * refresh or close a window.
 */
package unnamed

import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.activities.ActivityAppDetail
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.QLShortcut

/**
 * The meaning of first, second and third is fixed by type alone; a creator must pass them in the
 * order the matching branch casts them.
 */
class ClickHandler(
    val first: Any,
    val second: Any,
    val third: Any,
    val type: Byte
) : View.OnClickListener {

    override fun onClick(it: View?) {

        // Any type outside 0 to 11 falls to the else branch, which expects WelcomeFragment,
        // Problem and CheckBox.
        when (type.toInt()) {
            0 -> {
                val a = first as ActivityAppDetail
                val lb = second as AppDescriptor
                val iv = third as ImageView
                val i = Intent("android.intent.action.MAIN")
                i.setClassName(a, QLShortcut::class.java.name)
                // The shortcut opens QLShortcut in a new, cleared task that is kept out of the
                // recent history, and reuses the activity if it is already on top.
                i.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )

                // The extra carries the widget key, while the shortcut itself is identified by
                // appId, so the two ids can differ.
                i.putExtra("APPID", lb.getWidgetKey())

                // Color 0 is passed here, whereas the AppInfo branch passes a fixed color
                // constant.
                val shortcutInfo = ShortcutInfo2(a, lb.appId, lb.name, iv.drawable, null, 0, i)
                CompatUtils.createShortcut(shortcutInfo)

                a.refreshSettings()
            }
            1 -> {
                val a = first as ActivityAppDetail
                val info = second as AppInfo
                val iv = third as ImageView
                val i = Intent("android.intent.action.MAIN")
                i.setClassName(a, QLShortcut::class.java.name)
                // Unlike the branch above, only NEW_TASK is set, so an existing task is not
                // cleared.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("APPID", info.appId)
                val shortcutInfo = ShortcutInfo2(
                    /* context = */ a,
                    /* appId = */ info.appId,
                    /* name = */ info.title,
                    /* bmp = */ iv.drawable,
                    /* assId = */ null,
                    /* color = */ -0xfe934e,
                    /* intent = */ i
                )

                CompatUtils.createShortcut(shortcutInfo)
                a.refreshSettings()
            }
            2 -> {
                val adapter = first as ResolveAdapter
                val v = second as View
                val info = third as ResolveInfo

                adapter.launch(v, info)
            }
            3 -> {
                val adapter = first as AppListAdapter4
                val ai = second as AppInfo2
                val vh = third as AllAppsTab
                // The app id goes to FloatingService as the APPID extra; the list window is closed
                // once the start request is sent.
                val i = Intent(adapter.context, FloatingService::class.java)
                i.putExtra("APPID", ai.appId)
                ServiceLauncher.startService(adapter.context, i)
                vh.callback.closeWindow()
            }
            4 -> {
                val adapter = first as FreeformMenuHost
                val ar = second as InstalledAppRecord
                val vh = third as ListWindowHolder
                // Opens the chosen package and class in the default window mode, then closes the
                // list window.
                WindowLauncher.launchComponent(
                    adapter.context,
                    ar.appPackage,
                    ar.appClass,
                    WindowMode.DEFAULT
                )
                vh.window.closeWindow()
            }
            5 -> {
                val v = first as CalendarScreen
                val event = second as CalendarEvent
                val date = third as java.util.Date
                v.showEvent(event, true, date, true)
            }
            6 -> {
                val adapter = first as ActiveAppsAdapter2
                val v = second as ClipboardPage
                val to = third as ActiveApp

                // The preference defaults to true, so unless the user turned it off, false is
                // passed as the third argument.
                val preferences = Preferences.get(adapter.context, "General")
                AppDeleteDialog.showDeleteConfirmOrClose(
                    adapter.context,
                    v,
                    !preferences.getBoolean("clipboard_ask_before_deletion", true),
                    object : Dispatchable {
                        override fun dispatch() {
                            // The confirmed entry leaves the shared clipboard list, then the
                            // window's list is filtered and drawn again.
                            synchronized(ClipboardPage.lock) {
                                ClipboardPage.clipboardItems.remove(to)
                            }
                            v.refreshList()
                        }
                    }
                )
            }
            7 -> {
                val adapter = first as Pair3
                val rh = second as ThemeRow
                val frag = third as BrowserToolbarConfig

                // Flips enabled on the MenuOption held in the pair's second slot; a disabled
                // button is drawn at 0.3 alpha and the toolbar is saved after each click.
                val s = adapter.second as MenuOption
                s.enabled = !(adapter.second as MenuOption).enabled
                rh.enabledButton.setAlpha(if ((adapter.second as MenuOption).enabled) 1.0f else 0.3f)
                frag.saveToolbar()
            }
            8 -> {
                val tab = first as AppTab

                // Update visibility
                val holder = second as TabViewHolder
                val adapter = third as ListProvider

                // Redraws the row and passes the whole item list to the listener, so observers see
                // the new visibility.
                tab.visible = !tab.visible

                holder.bind()
                adapter.listListener.invoke(adapter.itemList)
            }
            9 -> {
                val mf: MainFragmentBase = first as MainFragmentBase
                val v = second as View
                val backButton = third as View

                CallbackAdapter(mf.activity as ActivityMain?)
                v.setVisibility(View.GONE)
                // The back button only becomes visible when the fragment allows it; otherwise its
                // state is left as it was.
                if (mf.backButtonEnabled) {
                    backButton.setVisibility(View.VISIBLE)
                }
            }
            10 -> {
                val warn = first as View
                val content = second as View
                val settings = third as Preferences

                warn.setVisibility(View.VISIBLE)
                content.setVisibility(View.GONE)
                // The force flag is written right after the warning is shown and the content
                // hidden.
                val editor = PreferencesEditor(settings)
                editor.putBoolean("FREEFORM_ANDROID_12_FORCE", true)
                editor.save(false)
            }
            11 -> {
                val fragment = first as ThemeListFragment
                val tr = second as ThemeRecord
                val adapter = third as MultiTypeAdapter
                // Entries that are not ThemeRecord are skipped by the safe cast; after the loop,
                // tr is the only record marked selected.
                for (t in fragment.themes) {
                    (t as? ThemeRecord)?.selected = false
                }
                tr.selected = true
                val ed = PreferencesEditor(Preferences.get(fragment.requireContext(), "General"))
                ed.putString("CURRENT_THEME", tr.id)
                ed.commit()
                // Every row is redrawn so the old selection loses its mark, and refresh_settings
                // tells FloatingService to pick up the new theme.
                adapter.notifyDataSetChanged()
                val i2 = Intent(fragment.requireContext(), FloatingService::class.java)
                i2.putExtra("APPID", "refresh_settings")
                ServiceLauncher.startService(fragment.requireContext(), i2)
            }
            else -> {
                val fragment = first as WelcomeFragment
                val pc = second as Problem
                val checkBox = third as CheckBox

                val settings = Preferences.get(fragment.requireContext(), "General")
                val editor = PreferencesEditor(settings)
                // Each problem keeps its own key, so ticking one card's box does not change the
                // others.
                editor.putBoolean(pc.checkboxKey, checkBox.isChecked)
                editor.save(false)
                // After 500 ms the problem cards are built again, so a card whose box was ticked
                // leaves the list (and the header with the last card).
                fragment.requireView().postDelayed(Runnable {
                    fragment.showProblems()
                }, 500)
            }
        }
    }
}

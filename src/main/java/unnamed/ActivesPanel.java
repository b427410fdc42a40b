/*
 * Keeps a shared registry of FloatingWindow objects in three static lists guarded by LOCK, and
 * shows them in a panel window with a tabbed pager. The static helpers walk, show, tuck aside,
 * refresh or remove those windows while holding LOCK. Most of them then call
 * LauncherOverlay.refreshIfActive after releasing the lock. notifyChanged throttles change notices
 * to one per 700 ms unless forced, then starts DelayedActionTask on a new thread. Each panel
 * instance builds its view in getView and keeps it in pageView so the static refresh helpers can
 * post rebuilds to it. Its context menu stores the ACTIVES_CLOSE_AUTO preference and shows or
 * tucks aside the windows in groupWindows.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.PagerTabStrip;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.common.FaViewPager;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class ActivesPanel extends AppWindow {

    /**
     * Guards windows, pendingWindows and hiddenWindows. Java monitors are reentrant, so helpers
     * that already hold LOCK can call removeUnreadyWindows or removeWindow without deadlocking.
     */
    public static final Object LOCK = new Object();
    /**
     * removeWindow drops a window from all three lists at once, so the same window may sit in more
     * than one of them.
     */
    public static final ArrayList windows = new ArrayList();
    public static final ArrayList pendingWindows = new ArrayList();
    public static final ArrayList hiddenWindows = new ArrayList();
    /**
     * Guards only lastRefreshMillis, apart from LOCK, so the notifyChanged throttle never waits on
     * list work.
     */
    public static final Object refreshLock = new Object();
    public static long lastRefreshMillis = 0L;

    /**
     * The windows that actions 10 and 11 of processContextMenu walk; this class only reads the
     * list.
     */
    public ArrayList groupWindows = new ArrayList();
    /**
     * Null until getView runs; the refresh helpers skip any panel whose pageView is still null.
     */
    public View pageView;
    public int selectedIndex;
    public int initialPage;
    public ArrayList listeners = new ArrayList();
    public ListView listView;

    /**
     * Removes every pending window whose attached flag is false, using removeWindow so each
     * removal also refreshes the panels and the overlay.
     */
    public static void removeUnreadyWindows() {
        synchronized (LOCK) {
            try {
                ArrayList toRemove = new ArrayList();
                // Candidates are gathered first because removeWindow changes pendingWindows, and
                // changing a list during a for-each over it would throw.
                for (FloatingWindow window : (ArrayList<FloatingWindow>) pendingWindows) {
                    if (!window.attached) {
                        toRemove.add(window);
                    }
                }
                for (FloatingWindow window : (ArrayList<FloatingWindow>) toRemove) {
                    // Each call forces notifyChanged and refreshes the overlay, so three
                    // unattached windows cause three full refresh rounds.
                    ActivesPanel.removeWindow(window);
                }
            } catch (Exception e) {
            }
            return;
        }
    }

    /**
     * Calls postRefresh on each window from a copy, then empties windows and pendingWindows;
     * hiddenWindows is left as it is.
     */
    public static void clearAll() {
        synchronized (LOCK) {
            try {
                Iterator iterator = windows.iterator();
                ArrayList snapshot = new ArrayList();
                while (iterator.hasNext()) {
                    snapshot.add((FloatingWindow) iterator.next());
                }
                for (FloatingWindow window : (ArrayList<FloatingWindow>) snapshot) {
                    window.postRefresh();
                }
                windows.clear();
                pendingWindows.clear();
                NotificationManagerHelper.INSTANCE.removeActiveWindowsNotification();
                // Forced, so the 700 ms throttle cannot drop this notice.
                ActivesPanel.notifyChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after LOCK is released; an overlay failure is ignored.
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live list, not a copy. The lock covers only the read, so a caller that iterates
     * the list should synchronize on LOCK itself.
     */
    public static ArrayList getPendingWindows() {
        synchronized (LOCK) {
            return pendingWindows;
        }
    }

    /**
     * Prunes unattached pending windows, then passes each window in windows to the listener while
     * holding LOCK.
     */
    public static void forEachWindow(ActionListener listener) {
        synchronized (LOCK) {
            try {
                removeUnreadyWindows();
                try {
                    Iterator iterator = windows.iterator();
                    while (iterator.hasNext()) {
                        FloatingWindow window = (FloatingWindow) iterator.next();
                        try {
                            // A listener exception is printed and the walk goes on. If a listener
                            // changes windows, the next call to next() throws and the catch below
                            // ends the walk.
                            listener.onWindow(window);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
            return;
        }
    }

    /**
     * Same as forEachWindow, but walks hiddenWindows after pruning pendingWindows.
     */
    public static void forEachHiddenWindow(ActionListener listener) {
        synchronized (LOCK) {
            try {
                removeUnreadyWindows();
                try {
                    Iterator iterator = hiddenWindows.iterator();
                    while (iterator.hasNext()) {
                        FloatingWindow window = (FloatingWindow) iterator.next();
                        try {
                            listener.onWindow(window);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            } catch (Exception e) {
            }
            return;
        }
    }

    /**
     * Ends, like the other mutating helpers, with an overlay refresh outside the lock whose
     * failure is ignored.
     */
    public static void closeOrHideAll() {
        synchronized (LOCK) {
            try {
                // Copied first so tuckAside or postRefresh can change windows safely. The panel
                // itself is only refreshed. Child windows and AllAppsView apps are left alone,
                // and a window whose header lookup throws is skipped.
                Vector buffer = new Vector();
                Iterator iterator = windows.iterator();
                while (iterator.hasNext()) {
                    buffer.add((FloatingWindow) iterator.next());
                }
                Iterator bufferIterator = buffer.iterator();
                while (bufferIterator.hasNext()) {
                    FloatingWindow window = (FloatingWindow) bufferIterator.next();
                    try {
                        if (window.config.app.getHeader().getAppId().equals("actives")) {
                            window.postRefresh();
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    if (window.parentWindow != null || window.config.app instanceof AllAppsView) {
                        continue;
                    }
                    window.tuckAside();
                }
            } catch (Exception e) {
            }
        }
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
        }
    }

    /**
     * Unforced calls pass only if more than 700 ms have passed since the last one that passed.
     * With lastRefreshMillis at 1000, a call at 1500 returns because 1500 <= 1700, and a call at
     * 1701 passes and stores 1701. Forced calls skip the check and leave the timestamp unchanged.
     */
    public static void notifyChanged(boolean force) {
        if (!force) {
            synchronized (refreshLock) {
                long currentMillis = System.currentTimeMillis();
                if (currentMillis <= ActivesPanel.lastRefreshMillis + 700L) {
                    return;
                }
                ActivesPanel.lastRefreshMillis = currentMillis;
            }
        }
        // Every call that passes starts its own thread.
        new Thread(new DelayedActionTask((byte) 1)).start();
    }

    /**
     * Drops the window from all three lists, then has every open panel rebuild its page and every
     * AllAppsView prune pending windows.
     */
    public static void removeWindow(FloatingWindow window) {
        synchronized (LOCK) {
            try {
                ArrayList all = ActivesPanel.windows;
                all.remove(window);
                ActivesPanel.pendingWindows.remove(window);
                ActivesPanel.hiddenWindows.remove(window);

                // The loop runs after the removal, so the removed window itself gets no refresh.
                // Panel rebuilds are posted to pageView, so they run later on that view's thread
                // with the shared pendingWindows list.
                for (FloatingWindow other : (ArrayList<FloatingWindow>) all) {
                    AppWindow app = other.config.app;
                    if (app instanceof ActivesPanel) {
                        ActivesPanel panel = (ActivesPanel) app;
                        ArrayList pw = ActivesPanel.pendingWindows;
                        View v = panel.pageView;
                        if (v != null) {
                            v.post(new MultiTaskRunnable((byte) 7, panel, pw, false));
                        }
                    }
                    if (other.config.app instanceof AllAppsView) {
                        ((AllAppsView) other.config.app).removeWindows(ActivesPanel.pendingWindows);
                    }
                }
                ActivesPanel.notifyChanged(true);
            } catch (Exception e) {
            }
        }
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the same panel and AllAppsView refresh as removeWindow, without removing anything and
     * without notifyChanged.
     */
    public static void refreshViews() {
        synchronized (LOCK) {
            try {
                Iterator iterator = windows.iterator();
                while (iterator.hasNext()) {
                    FloatingWindow window = (FloatingWindow) iterator.next();
                    AppWindow panel = window.config.app;
                    if (panel instanceof ActivesPanel) {
                        ActivesPanel panel2 = (ActivesPanel) panel;
                        ArrayList pw = ActivesPanel.pendingWindows;
                        View v = panel2.pageView;
                        if (v != null) {
                            v.post(new MultiTaskRunnable((byte) 7, panel2, pw, false));
                        }
                    }
                    if (window.config.app instanceof AllAppsView) {
                        ((AllAppsView) window.config.app).removeWindows(ActivesPanel.pendingWindows);
                    }
                }
            } catch (Exception e) {
            }
        }
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
        }
    }

    /**
     * Calls show on every window, iterating a copy so show can change windows.
     */
    public static void resumeAll() {
        synchronized (LOCK) {
            try {
                Vector buffer = new Vector();
                Iterator iterator = windows.iterator();
                while (iterator.hasNext()) {
                    buffer.add((FloatingWindow) iterator.next());
                }
                Iterator bufferIterator = buffer.iterator();
                while (bufferIterator.hasNext()) {
                    ((FloatingWindow) bufferIterator.next()).show();
                }
            } catch (Exception e) {
            }
        }
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
        }
    }

    /**
     * Counts only windows; pending and hidden lists are not added.
     */
    public static int countWindows() {
        synchronized (LOCK) {
            return ActivesPanel.windows.size();
        }
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        // Adds one checkable item, id 7 with action 0, to the panel menu; processContextMenu
        // writes its checked state back.
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 item = new MenuItem4(7, getContext().getString(R.string.app_actives_close_after_selection));
        // Defaults to true when unset, the same default processContextMenu uses when it reads the
        // key.
        item.checked = Preferences.get(getContext(), "General").getBoolean("ACTIVES_CLOSE_AUTO", true);
        item.action = 0;
        item.menu = menu;
        menu.items.add(item);
        menu.buildItems();

        return menu;
    }

    @Override
    public final boolean getIsMinimize() {
        return false;
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(225, 300, true);
    }

    @Override
    public final View getView() {
        // Inflates the panel layout, styles the tab strip from the theme and sets the pager's
        // adapter and starting page. Storing the view in pageView lets the static helpers find it.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        pageView = inflater.inflate(R.layout.app_21_main, null);
        FaViewPager pager = (FaViewPager) pageView.findViewById(R.id.app21_pager);

        PagerTabStrip tabStrip = (PagerTabStrip) pageView.findViewById(R.id.app21_tabs);
        tabStrip.setDrawFullUnderline(true);
        tabStrip.setTabIndicatorColor(getTheme().getAppPanelSeekBarActivePart());
        tabStrip.setTextColor(getTheme().getAppPanelText());
        tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTheme().getFontSizeNormal());
        tabStrip.setBackgroundColor(getTheme().getAppPanelBackground());

        TabPagerAdapter adapter = new TabPagerAdapter(this, inflater);
        pager.setAdapter(adapter);

        // Without a bundle, initialPage keeps its current value, which is 0 for a new panel.
        if (getBundle() != null) {
            this.initialPage = getBundle().getInt("INITIAL_PAGE");
        }
        pager.setCurrentItem(initialPage);

        return pageView;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        // The three checks are separate ifs. Item 7 carries action 0, so it only saves the
        // preference and never reaches actions 10 or 11.
        if (item.id == 7 && item.action == 0) {
            Preferences prefs = Preferences.get(getContext(), "General");
            PreferencesEditor editor = new PreferencesEditor(prefs);
            editor.putBoolean("ACTIVES_CLOSE_AUTO", item.checked);
            editor.commit();
        }
        // Shows every window in groupWindows from a copy. Other panels are only refreshed, and
        // only when ACTIVES_CLOSE_AUTO is on. A failure on one window is logged and the loop
        // continues.
        if (item.action == 10) {
            synchronized (ActivesPanel.LOCK) {
                Vector buffer = new Vector();
                Iterator iterator = groupWindows.iterator();
                while (iterator.hasNext()) {
                    buffer.add((FloatingWindow) iterator.next());
                }
                Iterator bufferIterator = buffer.iterator();
                while (bufferIterator.hasNext()) {
                    FloatingWindow window = (FloatingWindow) bufferIterator.next();
                    try {
                        if (window.config.app.getHeader().getAppId().equals("actives")) {
                            if (Preferences.get(getContext(), "General").getBoolean("ACTIVES_CLOSE_AUTO", true)) {
                                window.postRefresh();
                            }
                        } else {
                            window.show();
                        }
                    } catch (Exception e) {
                        FaLog.warn("Exception during processing windows.", e);
                    }
                }
            }
        }
        // Tucks aside each top-level window in groupWindows. Panels get the same refresh rule as
        // action 10, and child windows are left alone.
        if (item.action == 11) {
            synchronized (ActivesPanel.LOCK) {
                Vector buffer = new Vector();
                Iterator iterator = groupWindows.iterator();
                while (iterator.hasNext()) {
                    buffer.add((FloatingWindow) iterator.next());
                }
                Iterator bufferIterator = buffer.iterator();
                while (bufferIterator.hasNext()) {
                    FloatingWindow window = (FloatingWindow) bufferIterator.next();
                    try {
                        if (window.config.app.getHeader().getAppId().equals("actives")) {
                            if (Preferences.get(getContext(), "General").getBoolean("ACTIVES_CLOSE_AUTO", true)) {
                                window.postRefresh();
                            }
                        } else if (!(window.parentWindow != null)) {
                            window.tuckAside();
                        }
                    } catch (Exception e) {
                        FaLog.warn("Exception during processing windows.", e);
                    }
                }
            }
        }
    }
}

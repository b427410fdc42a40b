/*
 * Runs one of many small deferred tasks against the target object the constructor stored, and the
 * kind byte picks which one; callers post instances to handlers or views so the work happens later
 * on that thread. Most branches cast target to the type they need, so a kind paired with the wrong
 * target fails with a ClassCastException only when run() executes. Some branches chain further
 * work: the splash branch posts more instances of this class as timeouts, the stopwatch branch
 * reposts its tick task every 17 ms, and the adblock branch loads host data and then wakes threads
 * waiting on the provider's lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.selvalix.android.flapps.FAAdblockProvider;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAd;
import com.selvalix.android.flapps.activities.ActivitySplash;
import com.selvalix.android.flapps.alive.AliveService;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;
import com.selvalix.android.flapps.common.prefs.FaPreferencesProvider;
import com.selvalix.tools.log.FaLog;

import fa.FaHorizontalScrollViewPanel;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.InflaterInputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Pairs a kind code with the object it acts on; run() only reads these two fields, so the same
 * instance can be posted again and again.
 */
public final class AppDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 and 1 to 28 have their own branches, and any other value
     * falls to the preference flush in the default branch.
     */
    public final byte kind;
    /**
     * The object the chosen branch works on; its required type depends on kind.
     */
    public final Object target;

    /**
     * Nothing here ties b to the type of obj, so a mismatch shows up only when run() casts.
     */
    public AppDispatchRunnable(byte b, Object obj) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * The drawer child whose layout gravity, resolved for the layout direction, is the given edge
     * (3 left, 5 right); null if there is none.
     */
    private static View findDrawerWithGravity(DrawerLayout drawerLayout, int gravity) {
        // Children are scanned in order and the first match is returned, so with two drawers on
        // one edge the earlier child wins.
        for (int index = 0; index < drawerLayout.getChildCount(); index++) {
            View child = drawerLayout.getChildAt(index);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            // Relative gravities such as start and end are first turned into left or right for the
            // current layout direction, then the vertical bits are masked off; a start drawer
            // therefore counts as 3 in left-to-right layouts and as 5 in right-to-left ones.
            if ((Gravity.getAbsoluteGravity(childGravity, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        // Loop counter used later by the touch-cancel loop of kind 21.
        int i = 0;
        // Left-edge gravity value, used when picking the drawer opposite a right-edge peek.
        int leftGravity = 3;
        if (b != 0) {
            switch (b) {
                case 1:
                    Activity activity = (Activity) this.target;
                    if (!activity.isFinishing()) {
                        // The library's recreate: plain recreate() from API 28, and on 26 and 27 a
                        // relaunch through the activity thread that keeps the activity's state.
                        ActivityCompat.recreate(activity);
                        return;
                    } else {
                        return;
                    }
                case 2:
                    Activity activity2 = (ActivitySplash) this.target;
                    int initialState = ActivitySplash.INITIAL_STATE;
                    // Nothing runs for a splash screen that is finishing or destroyed, so action
                    // is not built or invoked either.
                    if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                        LambdaSwitch action = new LambdaSwitch((byte) 2, activity2);
                        AppOpenAdManager current = AdController.manager;
                        // initialized is a static flag on AdController, so only the first pass
                        // through here in a process can reach the ad logic; every later pass
                        // invokes action at once.
                        if (AdController.initialized) {
                            action.invoke();
                            return;
                        } else {
                            // The flag is set before canShow is asked, so a refusal also uses up
                            // this one chance.
                            AdController.initialized = true;
                            if (!AdController.canShow(activity2)) {
                                action.invoke();
                                return;
                            } else {
                                AdController.markShown();
                                // The count decides which launches get an ad: only multiples of 5
                                // take the show path below.
                                int count = AdController.count(activity2, "appopen_count");
                                // Example: a count of 4 skips the ad, but since 4 + 1 is a
                                // multiple of 5 it starts loading one when none is loading or
                                // ready, so the ad can be ready for count 5, which goes to the
                                // else branch.
                                if (count % 5 != 0) {
                                    if ((count + 1) % 5 == 0 && !current.isLoading() && !current.isAdAvailable()) {
                                        current.loadAd(activity2, new SwitchFunction((byte) 2));
                                    }
                                    action.invoke();
                                    return;
                                } else {
                                    current.getClass();
                                    // settled is handed to both OptionsProvider and the wait
                                    // callback below, so they share one flag for this launch.
                                    AtomicBoolean settled = new AtomicBoolean(false);
                                    OptionsProvider options = new OptionsProvider(settled, action, (byte) 4);
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    // Two timers on the main looper: after 4000 ms a
                                    // SwitchRunnable of kind 27 gets the manager and options, and
                                    // after 14000 ms kind 27 of this class invokes options
                                    // directly as the last backstop.
                                    mainHandler.postDelayed(new SwitchRunnable(current, options, (byte) 27), 4000);
                                    mainHandler.postDelayed(new AppDispatchRunnable((byte) 27, options), 14000);
                                    if (current.isAdAvailable()) {
                                        // A false result from showAd means nothing was shown, so
                                        // options runs at once instead of waiting for the timers.
                                        if (!current.showAd(activity2, options)) options.invoke();
                                    } else {
                                        // With no ad ready, one is loaded, and the callback gets
                                        // the flag, options, handler, activity and manager it
                                        // needs to show the ad or give up.
                                        current.loadAd(activity2, new AdWaitCallback(settled, options, mainHandler, activity2, current, (byte) 8));
                                    }
                                    return;
                                }
                            }
                        }
                    } else {
                        return;
                    }
                case 3:
                    MediaSessionHolder holder = (MediaSessionHolder) this.target;
                    InterstitialHolder loader = (InterstitialHolder) holder.secondary;
                    loader.getClass();
                    Context context = (Context) holder.primary;
                    List list = DeviceChecks.devices;
                    SettingsCache settings = ConfigProvider.settings;
                    // The "iskip" setting is read as a double, with 0.0 when it is unset, and
                    // passed to show along with the context; the other two arguments are null.
                    double d = SettingsCache.getDouble("iskip", 0.0d);
                    ((InterstitialWrapper) loader.source.provide()).show(context, null, d, null);
                    return;
                case 4:
                    LambdaSwitch action2 = (LambdaSwitch) this.target;
                    int flags = AliveService.defaultFlags;
                    action2.invoke();
                    return;
                case 5:
                    // Shows the string R.string.app_browser_myapp_added as a short toast (duration
                    // 0) in the browser app's context.
                    Toast.makeText(((BrowserApp) ((DeferredAction2) this.target).getTarget()).getContext(), R.string.app_browser_myapp_added, 0).show();
                    return;
                case 6:
                    CountdownWindow countdownWindow2 = (CountdownWindow) this.target;
                    // Keeps the window's current width and sets its height to that of the body
                    // view, so the result is only right once layout has given the body its height.
                    countdownWindow2.getWindow().setSize(countdownWindow2.getWindow().width, countdownWindow2.rootView.findViewById(R.id.appd_body).getHeight(), true);
                    return;
                case 7:
                    StopwatchApp ticker = (StopwatchApp) this.target;
                    // Elapsed time is split into hours, minutes, seconds and milliseconds by
                    // division and repeated subtraction. Example: 3,723,456 ms gives hours 1 and
                    // leaves 123,456; minutes 2 and leaves 3,456; seconds 3 and millis 456, so the
                    // text reads 01:02:03 and 456.
                    long currentTimeMillis = System.currentTimeMillis() - ticker.startedAt;
                    int hours = (int) currentTimeMillis / 1000 / 60 / 60;
                    long afterHours = currentTimeMillis - 3600000 * hours;
                    int minutes = (int) afterHours / 1000 / 60;
                    long afterMinutes = afterHours - 60000 * minutes;
                    int seconds = (int) afterMinutes / 1000;
                    String format = String.format("%02d", Integer.valueOf(hours));
                    String format2 = String.format("%02d", Integer.valueOf(minutes));
                    String format3 = String.format("%02d", Integer.valueOf(seconds));
                    String format4 = String.format("%03d", Integer.valueOf((int) (afterMinutes - seconds * 1000)));
                    String join = format + ":" + format2 + ":" + format3;
                    // Each piece is compared with its cached string, and only a changed piece
                    // reaches setText; with ticks 17 ms apart, most ticks touch only the
                    // millisecond view, and the panel is notified only when the h:m:s text
                    // changes, about once a second.
                    if (!join.equals(ticker.timeText)) {
                        ticker.timeText = join;
                        ActivesPanel.notifyChanged(false);
                    }
                    if (!format.equals(ticker.hoursText)) {
                        ticker.hoursText = format;
                        ticker.hoursView.setText(format);
                    }
                    if (!format2.equals(ticker.minutesText)) {
                        ticker.minutesText = format2;
                        ((TextView) ticker.minutesView).setText(format2);
                    }
                    if (!format3.equals(ticker.secondsText)) {
                        ticker.secondsText = format3;
                        ticker.secondsView.setText(format3);
                    }
                    if (!format4.equals(ticker.millisText)) {
                        ticker.millisText = format4;
                        ticker.millisView.setText(format4);
                    }
                    StopwatchApp simpleItemModel = ticker;
                    // The loop goes on only while tickTask is set; clearing it stops the ticking
                    // after the current run.
                    AppDispatchRunnable appDispatchRunnable = simpleItemModel.tickTask;
                    if (appDispatchRunnable == null) {
                        return;
                    }
                    // Reposts the tick task on the tick view's queue every 17 ms, about 60 times a
                    // second.
                    simpleItemModel.tickView.postDelayed(appDispatchRunnable, 17);
                    return;
                case 8:
                    ImageViewer imageViewer = (ImageViewer) this.target;
                    try {
                        // Opens the image selector as a floating app by starting FloatingService
                        // with APPID "image_selector", then closes this viewer; if the launch
                        // throws, closeWindow is skipped, the viewer stays open and the failure is
                        // logged.
                        Intent intent = new Intent(imageViewer.getContext(), FloatingService.class);
                        intent.putExtra("APPID", "image_selector");
                        ServiceLauncher.startService(imageViewer.getContext(), intent);
                        imageViewer.closeWindow();
                        return;
                    } catch (Exception e) {
                        FaLog.warn("Cannot open the picture chooser.", e);
                        return;
                    }
                case 9:
                    ((CompletionCallback) this.target).onComplete();
                    return;
                case 10:
                    Function0 function0 = (Function0) this.target;
                    // The icon loader is set up first, and the callback, which may be null, runs
                    // after it.
                    BookmarkStore.initIconLoader();
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                case 11:
                    AllAppsView allAppsView = (AllAppsView) this.target;
                    try {
                        // Each invalidate call reads getListView again and skips a null list.
                        if (allAppsView.getListView() != null) {
                            allAppsView.getListView().invalidate();
                        }
                        if (allAppsView.getListView() != null) {
                            allAppsView.getListView().invalidateViews();
                        }
                        // The selected tab index follows the number of pending windows whenever
                        // the two differ; any exception in this branch is swallowed.
                        int size = allAppsView.getPendingWindows().size();
                        if (size != allAppsView.getSelectedTabIndex()) {
                            allAppsView.setSelectedTabIndex(size);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                case 12:
                    PdfViewerWindow pdfViewerWindow = (PdfViewerWindow) ((ClearCallback) this.target).target;
                    // Everything is hidden except the error view.
                    pdfViewerWindow.panelView.setVisibility(View.GONE);
                    pdfViewerWindow.pager.setVisibility(View.GONE);
                    pdfViewerWindow.progressView.setVisibility(View.GONE);
                    pdfViewerWindow.errorView.setVisibility(View.VISIBLE);
                    return;
                case 13:
                    TimeTrackerPanel panel = (TimeTrackerPanel) ((CallbackTask) this.target).target;
                    View view = panel.detailView;
                    // The text changes only while the detail view still shows the pending task,
                    // checked by identity against the view's tag, and that task is running; in any
                    // other case the update is dropped.
                    if (view != null && panel.detailText != null && panel.pendingTask != null && view.getTag() == panel.pendingTask && panel.pendingTask.isRunning()) {
                        panel.detailText.setText(TimeTrackerPanel.formatDuration(panel.pendingTask.getElapsedMillis()));
                        return;
                    }
                    return;
                case 14:
                    MeasureTool measureTool = (MeasureTool) this.target;
                    int maxProgress = MeasureTool.MAX_CALIBRATION_PROGRESS;
                    measureTool.updateLabels();
                    return;
                case 15:
                    ((PomodoroModel) this.target).tick();
                    return;
                case 16:
                    ((CarouselLayoutManager) this.target).requestLayout();
                    return;
                case 17:
                    ((TextInputHolder) this.target).setExpanded(true);
                    return;
                case 18:
                    ViewDrawDispatcher viewDrawDispatcher = (ViewDrawDispatcher) this.target;
                    // The pending action runs once and is then cleared; an action set while it
                    // runs is cleared as well.
                    Runnable runnable = viewDrawDispatcher.getPendingAction();
                    if (runnable != null) {
                        runnable.run();
                        viewDrawDispatcher.setPendingAction(null);
                        return;
                    }
                    return;
                case 19:
                    ((Dispatchable) this.target).dispatch();
                    return;
                case 20:
                    ((DrawerLayout) this.target).closeDrawers();
                    return;
                case 21:
                    DrawerEdgeAction drawerEdgeAction = (DrawerEdgeAction) this.target;
                    // Peeks a drawer from the touched edge: edge 3 means left, and any other value
                    // is treated as right.
                    DrawerLayout drawerLayout = drawerEdgeAction.drawer;
                    int edgeSize = drawerEdgeAction.dragHelper.getEdgeSize();
                    byte edge = drawerEdgeAction.edge;
                    boolean fromLeft = edge == 3;
                    View edgeView;
                    int width;
                    if (fromLeft) {
                        edgeView = findDrawerWithGravity(drawerLayout, 3);
                        // Target left position that leaves edgeSize pixels of the drawer on
                        // screen. Example: a 300 px left drawer with edgeSize 20 slides to left
                        // -280, and on a 1080 px wide layout a right drawer slides to 1060.
                        width = (edgeView != null ? -edgeView.getWidth() : 0) + edgeSize;
                    } else {
                        edgeView = findDrawerWithGravity(drawerLayout, 5);
                        width = drawerLayout.getWidth() - edgeSize;
                    }
                    // The slide happens only when the drawer is more hidden than the target and
                    // its lock mode is 0 (unlocked); a drawer that is already further out, or
                    // locked, is left as it is.
                    if (edgeView != null && (fromLeft && edgeView.getLeft() < width || !fromLeft && edgeView.getLeft() > width)
                            && drawerLayout.getDrawerLockMode(edgeView) == 0) {
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) edgeView.getLayoutParams();
                        drawerEdgeAction.dragHelper.smoothSlideViewTo(edgeView, width, edgeView.getTop());
                        // Marks the drawer as peeking by setting its isPeeking field through
                        // reflection.
                        Reflect.set(layoutParams, "isPeeking", true);
                        drawerLayout.invalidate();
                        // The drawer on the opposite edge is closed with animation, so only the
                        // peeking one shows.
                        View otherDrawer = findDrawerWithGravity(drawerLayout, edge == 3 ? 5 : leftGravity);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer, true);
                        }
                        if (!drawerEdgeAction.childrenCanceledTouch) {
                            // Cancel any touch in progress on the children
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL; childrenCanceledTouch makes
                            // sure children get it only once.
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            while (i < childCount) {
                                drawerLayout.getChildAt(i).dispatchTouchEvent(obtain);
                                i++;
                            }
                            obtain.recycle();
                            drawerEdgeAction.childrenCanceledTouch = true;
                        }
                    }
                    return;
                case 22:
                    Object exposedDropdownMenuDelegate = this.target;
                    // Mirrors the popup state: the end icon is checked and the popup marked dirty
                    // exactly when the dropdown list is showing, both through reflective access by
                    // name.
                    boolean isPopupShowing = ((android.widget.AutoCompleteTextView) Reflect.get(exposedDropdownMenuDelegate, "autoCompleteTextView")).isPopupShowing();
                    Reflect.call(exposedDropdownMenuDelegate, "setEndIconChecked", isPopupShowing);
                    Reflect.set(exposedDropdownMenuDelegate, "dropdownPopupDirty", isPopupShowing);
                    return;
                case 23:
                    loadAdblockData();
                    return;
                case 24:
                    ((FaCustomWebView) this.target).loadUrl("javascript:try { document.getElementsByTagName(\"video\")[0].requestFullscreen() } catch (e) { console.log(e) }");
                    return;
                case 25:
                    ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.target;
                    // The row's parent must be an FaHorizontalScrollViewPanel, or the cast below
                    // fails.
                    ViewParent parent = ((LinearLayout) serviceConnectionManager.layout).getParent();
                    parent.getClass();
                    ((FaHorizontalScrollViewPanel) parent).scrollBy(((LinearLayout) serviceConnectionManager.layout).getWidth(), 0);
                    return;
                case 26:
                    CancelableAction cancel = (CancelableAction) this.target;
                    FaLog.warn("FAADS: The app open ad gave no end callback, the backstop releases it.");
                    cancel.invoke();
                    return;
                case 27:
                    ((OptionsProvider) this.target).invoke();
                    return;
                case 28:
                    Runnable runnable2 = (Runnable) this.target;
                    // State is cleared before the optional runnable, which may be null.
                    StorageUtils.clearState();
                    if (runnable2 != null) {
                        runnable2.run();
                        return;
                    }
                    return;
                default:
                    FaPreferencesProvider faPreferencesProvider = (FaPreferencesProvider) this.target;
                    int delay = FaPreferencesProvider.writeDelay;
                    try {
                        // Dirty entries are flushed while holding the provider's lock, so the
                        // flush cannot interleave with other code synchronized on that lock; a
                        // failure is only logged and the writes are not retried here.
                        synchronized (faPreferencesProvider.lock) {
                            faPreferencesProvider.store.flushDirty(false);
                        }
                    } catch (Exception e) {
                        FaLog.warn("A write that was due did not go: " + e);
                    }
                    return;
            }
        } else {
            Activity activity3 = (ActivityAd) this.target;
            AppWindow appWindow = ActivityAd.Companion.getAdLoader();
            // Kind 0 closes the ad activity.
            activity3.finish();
        }
    }

    /**
     * Builds the blocked-host set from a zlib-compressed stream of modified-UTF-8 strings. It
     * reads a file named adblock.data in the app's adblock storage when that file exists, and
     * otherwise the bundled asset of the same name, then publishes the set to the provider under
     * its ready lock.
     */
    private final void loadAdblockData() {
        final FAAdblockProvider fAAdblockProvider = (FAAdblockProvider) this.target;
        int defaultValue = FAAdblockProvider.defaultValue;
        final HashSet hashSet = new HashSet();
        long currentTimeMillis = System.currentTimeMillis();
        FaLog.info("Loading adblock data...");
        NoteFile noteFile = null;
        try {
            // If the file handle cannot be created, noteFile stays null and the asset is used
            // instead.
            noteFile = FileUtils.createFile(fAAdblockProvider.getContext(), "adblock", "adblock.data");
        } catch (Exception ignored) {
        }
        try {
            InputStream openStream;
            if (noteFile == null || !noteFile.exists()) {
                // Without a context there is no source; the null stream makes the
                // InflaterInputStream constructor throw, and the set stays empty.
                AssetManager assets = fAAdblockProvider.getContext() != null ? fAAdblockProvider.getContext().getAssets() : null;
                if (assets != null) {
                    openStream = assets.open("adblock.data");
                } else {
                    openStream = null;
                }
            } else {
                openStream = noteFile.openInputStream();
            }
            InflaterInputStream inflaterInputStream = new InflaterInputStream(openStream);
            final DataInputStream dataInputStream = new DataInputStream(inflaterInputStream);
            try {
                // Reads entries until the end of the stream
                while (true) {
                    // readUTF throws EOFException at the end of the data, and that is how this
                    // loop ends; entries containing twimg.com are left out of the set.
                    String readUTF = dataInputStream.readUTF();
                    if (!StringsKt.contains(readUTF, "twimg.com", false)) {
                        hashSet.add(readUTF);
                    }
                }
            } catch (Throwable th) {
                // Closes the stream and rethrows; the outer catch then swallows the end-of-stream
                // exception or any read error, and every entry read so far is kept.
                try {
                    throw th;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(dataInputStream, th);
                    throw rethrown;
                }
            }
        } catch (Exception ignored) {
        }
        // The load time is logged in milliseconds.
        FaLog.info("Finished loading data in {} ms.", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        // The set is swapped in, the ready flag set and the loader thread cleared all under the
        // ready lock, and notifyAll wakes every thread waiting on it; this part runs even after a
        // failed load, so waiters are released with an empty or partial list.
        synchronized (fAAdblockProvider.getReadyLock()) {
            fAAdblockProvider.getBlockedHosts().clear();
            fAAdblockProvider.getBlockedHosts().addAll(hashSet);
            fAAdblockProvider.setListReady(true);
            fAAdblockProvider.setLoaderThread(null);
            fAAdblockProvider.getReadyLock().notifyAll();
            Unit unit = Unit.INSTANCE;
        }
    }
}

/*
 * Packs many unrelated small jobs into one Runnable. The type field picks a branch in run, target
 * is the object acted on, and argument is the value handed to it; each branch casts both to what
 * it expects. The constructors only fill these three fields, so a caller must pair a type with
 * matching objects or run fails with a ClassCastException. Many branches make a single call, while
 * a few use private helpers that lock shared state: the session tracker, the worker's mLock or the
 * OfferResult class monitor. Branches 17 and 19 can reschedule this same instance, and branch 17
 * replaces argument as it drains a queue.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.Logger;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.appbrain.AppBrainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.api.internal.zap;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzgug;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzhea;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.tools.log.FaLog;
import com.microsoft.appcenter.analytics.Analytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import kotlin.coroutines.EmptyCoroutineContext;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Not final because branch 17 stores each next queued task here, so a redispatched run resumes
     * with it.
     */
    public Object argument;
    public final Object target;
    /**
     * Selects the branch of run. 0 runs the future-forwarding code after the switch, and only
     * values outside 0 to 28 reach the default branch.
     */
    public final byte type;

    /**
     * Fixes type 19, the swipe-settle branch. The view becomes argument and the boolean is not
     * stored.
     */
    public MultiTaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean bl) {
        this.type = 19;
        this.target = swipeDismissBehavior;
        this.argument = view;
    }

    /**
     * Takes argument before target, unlike the four-parameter constructor, which takes type first
     * and then target before argument.
     */
    public MultiTaskRunnable(Object argument, Object target, byte type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    public MultiTaskRunnable(byte type, Object target, Object argument, boolean bl) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes type 9. The task goes in argument and the fallback in target; run checks the fallback
     * for null before using it. The service is not kept.
     */
    public MultiTaskRunnable(ServiceBase service, ServiceRunnable task, Runnable fallback) {
        this.type = 9;
        this.argument = task;
        this.target = fallback;
    }

    private static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                builder.append(c);
            } else {
                builder.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * Checks mAreConstraintsUnmet and completes mFuture under the worker's mLock, so no other holder
     * of that lock sees the flag and the future disagree. If the flag is set, the result is a retry instead of forwarding the
     * argument future.
     */
    private final void finishWork() {
        synchronized (Reflect.get(this.target, "mLock")) {
            boolean bl = (Boolean) Reflect.get(this.target, "mAreConstraintsUnmet");
            SettableFuture future = (SettableFuture) Reflect.get(this.target, "mFuture");
            if (bl) {
                future.set(ListenableWorker.Result.retry());
            } else {
                // setFuture makes mFuture complete with whatever the argument future produces,
                // including a failure or a cancellation.
                future.setFuture((com.google.common.util.concurrent.ListenableFuture) this.argument);
            }
        }
    }

    /**
     * Runs on each activity start. The timing fields change only when this is the first activity,
     * so starting further activities during an active session leaves the clocks alone.
     */
    private final void recordActivityStart() {
        AppSessionTracker tracker = (AppSessionTracker) this.target;
        Activity activity = (Activity) this.argument;
        synchronized (tracker) {
            // Read before the add. True means another activity was already in the set.
            boolean bl = tracker.hasActivities();
            tracker.activities.add(activity);
            if (!bl) {
                long l = SystemClock.elapsedRealtime();
                // A sessionStart of 0 means no session has begun yet, so one starts without
                // checking the pause.
                boolean bl2 = tracker.sessionStart == 0L;
                if (!bl2) {
                    // This method sets lastStopTime to -1 on start, so only a stop recorded since
                    // then can end the session. Example: a stop at elapsed 1,000,000 ms and a
                    // start at 2,900,000 ms gives 2,900,000 - 1,800,000 = 1,100,000, which is
                    // later than the stop, so a new session begins.
                    long lastStop = tracker.lastStopTime;
                    // a pause of more than 30 minutes starts a new session
                    if (lastStop != -1L && lastStop < l - 1800000L) {
                        // sessionStart uses wall-clock time, while lastStartTime and lastStopTime
                        // use elapsedRealtime. Only the elapsedRealtime pair is compared.
                        tracker.sessionStart = System.currentTimeMillis();
                        tracker.sessionActiveTime = 0L;
                    }
                } else {
                    tracker.sessionStart = System.currentTimeMillis();
                    tracker.sessionActiveTime = 0L;
                }
                tracker.lastStartTime = l;
                tracker.lastStopTime = -1L;
            }
        }
    }

    /**
     * Answers a pending offer request. The argument string is passed to the static a of c, and
     * target is the c instance that receives the result. A null response marks both the report and
     * the result as errors. Otherwise the status is copied and the package list is split into
     * installed and not installed.
     */
    private final void loadAndNotify() {
        ResponseMessage responseMessage = com.appbrain.a.c.a((String) this.argument);
        OfferResult result = new OfferResult();
        result.packages = new ArrayList<>();
        result.packageData = new ArrayList<>();
        result.success = true;
        com.appbrain.a.c callbackTask = (com.appbrain.a.c) this.target;
        if (responseMessage == null) {
            MessageBuilder builder = com.appbrain.a.c.a(callbackTask);
            builder.ensureMutable();
            ReportMessage message = (ReportMessage) builder.instance;
            message.bitField |= 2;
            message.status = "error";
            result.success = false;
        } else {
            MessageBuilder builder = com.appbrain.a.c.a(callbackTask);
            String status = responseMessage.status;
            builder.ensureMutable();
            ReportMessage message = (ReportMessage) builder.instance;
            message.bitField |= 2;
            message.status = status;
            // packages and packageData are read at the same index, so they must be parallel lists
            // of equal length. Example: packages [p1, p2] with p1 installed gives installedCount
            // 1, packages [p2], and packageData holding only p2's entry.
            for (int n2 = 0; n2 < responseMessage.packages.size(); n2++) {
                String packageName = (String) responseMessage.packages.get(n2);
                // already installed packages are only counted
                if (PackageManagerHolder.findPackageInfo(packageName) != null) {
                    result.installedCount++;
                } else {
                    result.packages.add(packageName);
                    result.packageData.add((String) responseMessage.packageData.get(n2));
                }
            }
        }
        // The result is handed over and notifyAll is called while holding the OfferResult class
        // monitor, which notifyAll requires. Threads waiting on that monitor then wake after the
        // result has been passed to a.
        synchronized (OfferResult.class) {
            com.appbrain.a.c.a(callbackTask, result);
            OfferResult.class.notifyAll();
        }
    }

    @Override
    public final void run() {
        // Every case ends in return or throw, so only type 0 reaches the future code after the
        // switch.
        byte by2 = this.type;
        switch (by2) {
            default: {
                // Fallback branch. It does nothing unless field c of the zap target is true. With
                // a resolution, it starts GoogleApiActivity through the callback's lifecycle
                // fragment with request code 1, passing the pending intent, the failing client id
                // and notify_manager false.
                boolean bl = ((zap) this.target).c;
                if (!bl) return;
                ConnectionResult connectionResult = ((AnalyticsTask) this.argument).connectionResult;
                bl = connectionResult.hasResolution();
                LifecycleCallback callback = (zap) this.target;
                if (!bl) {
                    callback.getActivity();
                    throw null;
                }
                Activity activity = callback.getActivity();
                PendingIntent pendingIntent = connectionResult.getResolution();
                Preconditions.checkNotNull(pendingIntent);
                int n2 = ((AnalyticsTask) this.argument).clientId;
                int n3 = GoogleApiActivity.s;
                Intent intent = new Intent(activity, GoogleApiActivity.class);
                intent.putExtra("pending_intent", pendingIntent);
                intent.putExtra("failing_client_id", n2);
                intent.putExtra("notify_manager", false);
                ((LifecycleFragment) Reflect.get(callback, "mLifecycleFragment")).startActivityForResult(intent, 1);
                return;
            }
            case 28: {
                Bundle bundle = (Bundle) this.target;
                Activity activity = (Activity) this.argument;
                // The dialog is tried only for an activity that isUnavailable does not reject. If
                // the activity is unavailable, or if show throws IllegalStateException,
                // AppBrainActivity opens with the same bundle instead.
                if (!ActivityState.isUnavailable(activity)) {
                    HostDialogFragment fragment = new HostDialogFragment();
                    fragment.setArguments(bundle);
                    try {
                        fragment.show(activity.getFragmentManager(), "AppBrainFragment");
                        return;
                    } catch (IllegalStateException illegalStateException) {
                        // falls back to the activity below
                    }
                }
                AppBrainActivity.start(activity, bundle);
                return;
            }
            case 27: {
                this.loadAndNotify();
                return;
            }
            case 26: {
                MultiRoleHandler handler = (MultiRoleHandler) this.target;
                Activity activity = (Activity) this.argument;
                HashSet activities = (HashSet) handler.delegate;
                // The handler's delegate holds the tracked activities. The timestamp is considered
                // only when the last one has been removed.
                activities.remove(activity);
                if (activities.isEmpty()) {
                    SettingsCache config = ConfigProvider.settings;
                    PrefsStore prefsStore = AppBrainPrefs.instance.sdkPrefs.get();
                    String string = "usrcmbtr_timestamp";
                    // Written once. A stored nonzero timestamp is kept, so the value records the
                    // first time the set became empty.
                    if (prefsStore.getLong(0L, string) == 0L) {
                        PrefsEditor editor = new PrefsEditor(prefsStore);
                        editor.putLong(string, System.currentTimeMillis());
                        AppBrainPrefs.applyOrCommit(editor);
                    }
                }
                return;
            }
            case 25: {
                this.recordActivityStart();
                return;
            }
            // Shows the offline view with no connection. Opening is only tried while the host is
            // open and that view is hidden. Success closes the content.
            case 24: {
                HostedContent content = (HostedContent) this.target;
                content.showContent();
                content.loaded = true;
                boolean bl = DeviceChecks.isConnected();
                if (!bl) {
                    content.offlineView.setVisibility(View.VISIBLE);
                }
                if (!((DialogHost) content.host).isClosed() && content.offlineView.getVisibility() != View.VISIBLE
                        && HostedContent.tryOpen(((DialogHost) content.host).getActivity(), (String) this.argument, content.options)) {
                    content.close();
                }
                return;
            }
            case 23: {
                AdLoadHandler handler = (AdLoadHandler) this.target;
                HashMap scheduled = (HashMap) handler.extra;
                Runnable runnable = (Runnable) this.argument;
                // The runnable leaves the scheduled map before it joins the owner's queue, so it
                // sits in only one of them. Then handler.config is run through runInternal.
                scheduled.remove(runnable);
                ((LinkedList) handler.owner).add(runnable);
                AppBrainPrefs.instance.runInternal((Runnable) handler.config);
                return;
            }
            case 22: {
                ViewDispatcher dispatcher = (ViewDispatcher) this.target;
                Object result = this.argument;
                // A cancelled dispatcher drops the result, but status is set to 3 whether or not
                // the result was delivered.
                if (!dispatcher.cancelled.get()) {
                    dispatcher.deliverResult(result);
                }
                dispatcher.status = 3;
                return;
            }
            case 21: {
                ((SettableFuture) this.argument).setFuture(((androidx.work.ListenableWorker) Reflect.get(this.target, "mWorker")).getForegroundInfoAsync());
                return;
            }
            case 20: {
                try {
                    ((FloatingWindow) this.target).windowManager.removeView((View) this.argument);
                } catch (Exception exception) {
                    // ignored
                }
                return;
            }
            case 19: {
                androidx.customview.widget.ViewDragHelper dragHelper = (androidx.customview.widget.ViewDragHelper) Reflect.get(this.target, "viewDragHelper");
                // continueSettling(true) returns true while the drag helper is still moving the
                // view, so this same runnable reposts itself on the next animation frame until
                // settling ends. A null helper stops at once.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    View view = (View) this.argument;
                    WeakHashMap animatorMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sViewPropertyAnimatorMap");
                    view.postOnAnimation(this);
                }
                return;
            }
            case 18: {
                ((ValueConsumer) this.argument).accept(this.target);
                return;
            }
            case 17: {
                kotlinx.coroutines.internal.LimitedDispatcher owner = (kotlinx.coroutines.internal.LimitedDispatcher) this.target;
                kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) Reflect.get(owner, "dispatcher");
                int n5 = 0;
                // Runs the current task and routes any throwable to the coroutine exception
                // handler, so one failure does not stop the loop. It then takes the next task from
                // the owner's queue; an empty queue ends the run.
                do {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable throwable) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    Runnable runnable = (Runnable) Reflect.call(Reflect.get(owner, "queue"), "removeFirstOrNull");
                    if (runnable == null) {
                        return;
                    }
                    this.argument = runnable;
                    // after 16 tasks, hands the thread back when the dispatcher asks for it
                } while (++n5 < 16 || !dispatcher.isDispatchNeeded(owner));
                // Redispatching this instance, with argument already holding the next task, lets
                // the queue continue in a new dispatch instead of holding this thread. Example:
                // with more than 16 queued tasks and a dispatcher that needs dispatch, tasks 1 to
                // 16 run here and the 17th starts in the redispatched run.
                dispatcher.dispatch(owner, this);
                return;
            }
            case 16: {
                try {
                    // Duration 0 is Toast.LENGTH_SHORT. Any failure to create or show the toast is
                    // logged, not thrown.
                    Toast.makeText(((ClipboardBridge) this.target).context, (String) this.argument, 0).show();
                } catch (Exception exception) {
                    FaLog.warn("Cannot show the message.", exception);
                }
                return;
            }
            case 15: {
                Logger logger = Logger.get();
                String tag = (String) Reflect.getStatic("androidx.work.impl.background.greedy.DelayedWorkTracker", "TAG");
                WorkSpec workSpec = (WorkSpec) this.argument;
                // Logs under the DelayedWorkTracker tag, read by name, then passes the spec to the
                // greedy scheduler.
                logger.debug(tag, StringUtils.concat("Scheduling work ", workSpec.id));
                ((androidx.work.impl.background.greedy.GreedyScheduler) Reflect.get(this.target, "mGreedyScheduler")).schedule(workSpec);
                return;
            }
            case 14: {
                androidx.recyclerview.widget.DefaultItemAnimator animator = (androidx.recyclerview.widget.DefaultItemAnimator) this.target;
                ArrayList changes = (ArrayList) this.argument;
                // Each pending change animates its old view out and its new view in, both over
                // getChangeDuration. Each holder is added to mChangeAnimations before its
                // animation starts.
                for (Object change : changes) {
                    ArrayList runningAnimations = (ArrayList) Reflect.get(animator, "mChangeAnimations");
                    long l = animator.getChangeDuration();
                    RecyclerView.ViewHolder oldHolder = (RecyclerView.ViewHolder) Reflect.get(change, "oldHolder");
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    RecyclerView.ViewHolder newHolder = (RecyclerView.ViewHolder) Reflect.get(change, "newHolder");
                    View newView = newHolder == null ? null : newHolder.itemView;
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(l);
                        runningAnimations.add(oldHolder);
                        // The old view slides by the change's offset while fading to alpha 0. For
                        // example, fromX 10 and toX 40 give translationX 30.
                        oldAnimation.translationX((int) Reflect.get(change, "toX") - (int) Reflect.get(change, "fromX"));
                        oldAnimation.translationY((int) Reflect.get(change, "toY") - (int) Reflect.get(change, "fromY"));
                        oldAnimation.alpha(0.0f).setListener((android.animation.Animator.AnimatorListener) Reflect.make("androidx.recyclerview.widget.DefaultItemAnimator$7", animator, change, oldAnimation, oldView)).start();
                    }
                    if (newView != null) {
                        // The new view animates from its current values back to translation 0 and
                        // alpha 1.
                        ViewPropertyAnimator newAnimation = newView.animate();
                        runningAnimations.add(newHolder);
                        newAnimation.translationX(0.0f).translationY(0.0f).setDuration(l).alpha(1.0f)
                                .setListener((android.animation.Animator.AnimatorListener) Reflect.make("androidx.recyclerview.widget.DefaultItemAnimator$8", animator, change, newAnimation, newView)).start();
                    }
                }
                // After every animation in the batch has started, the batch is emptied and removed
                // from mChangesList.
                changes.clear();
                ((ArrayList) Reflect.get(animator, "mChangesList")).remove(changes);
                return;
            }
            case 13: {
                ((EventListener) this.argument).onError((RejectedExecutionException) this.target);
                return;
            }
            case 12: {
                // The target is the binder stub of the custom-tabs callback (RemoteCallbackStub, outside the build).
                ((SessionCallback) Reflect.get(this.target, "callback")).onMessageChannelReady((Bundle) this.argument);
                return;
            }
            case 11: {
                this.finishWork();
                return;
            }
            // The typeface is only passed on if a callback is set.
            case 10: {
                androidx.core.provider.FontsContractCompat.FontRequestCallback holder = (androidx.core.provider.FontsContractCompat.FontRequestCallback) this.argument;
                Typeface typeface = (Typeface) this.target;
                androidx.core.provider.FontsContractCompat.FontRequestCallback provider = holder;
                if (provider != null) {
                    provider.onTypefaceRetrieved(typeface);
                }
                return;
            }
            case 9: {
                // The enabled preference defaults to true when unset. When it is false, the
                // fallback runs if one was given, and the disabled message is logged only when
                // there is no fallback.
                boolean bl = SharedPrefsHolder.preferences.getBoolean("enabled", true);
                if (bl) {
                    ((ServiceRunnable) this.argument).run();
                    return;
                }
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                AppUtils.logError("AppCenter", "App Center SDK is disabled.");
                return;
            }
            // The message is escaped before it goes into the javascript: URL. If loading fails, it
            // is removed from the note's waiting tasks.
            case 8: {
                String message = (String) this.argument;
                App24_Note note = (App24_Note) this.target;
                try {
                    note.webView.loadUrl("javascript:store('" + toJsStringContent(message) + "')");
                } catch (Exception exception) {
                    note.tasks.remove(message);
                    FaLog.warn("Cannot send message to editor.", exception);
                }
                return;
            }
            case 7: {
                synchronized (ActivesPanel.LOCK) {
                    try {
                        // Windows not in the argument list are collected first and removed in a
                        // second loop, because removing from groupWindows while iterating it would
                        // throw ConcurrentModificationException.
                        ArrayList<FloatingWindow> removed = new ArrayList<>();
                        for (FloatingWindow window : (ArrayList<FloatingWindow>) ((ActivesPanel) this.target).groupWindows) {
                            if (!((ArrayList) this.argument).contains(window)) {
                                removed.add(window);
                            }
                        }
                        for (FloatingWindow window : removed) {
                            ((ActivesPanel) this.target).groupWindows.remove(window);
                        }
                    } catch (Exception exception) {
                        // ignored
                    }
                }
                // The list refresh runs after the lock is released. The adapter is notified and
                // the rows redrawn only if both the list and its adapter exist.
                ListView listView = ((ActivesPanel) this.target).listView;
                if (listView != null && listView.getAdapter() != null) {
                    ((BaseAdapter) ((ActivesPanel) this.target).listView.getAdapter()).notifyDataSetChanged();
                    ((ActivesPanel) this.target).listView.invalidateViews();
                }
                return;
            }
            // The page listener added after the first setCurrentItem is told of the page shown.
            case 6: {
                ((androidx.viewpager.widget.ViewPager.OnPageChangeListener) this.argument).onPageSelected(((ImageViewer) this.target).pager.getCurrentItem());
                return;
            }
            // The repeating delete key of the dialer (CallbackTask kind 1) or the calculator (kind 2).
            case 5: {
                Object app = ((RepeatTouchListener) ((CallbackTask) this.target).target).app;
                (app instanceof DialerPanel ? ((DialerPanel) app).numberField : ((ActionHandler3) app).textView).setText((String) this.argument);
                return;
            }
            case 4: {
                ((Runnable) this.argument).run();
                AnalyticsSessionTracker tracker = ((Analytics) this.target).w;
                if (tracker == null) return;
                AppUtils.logDebug("AppCenterAnalytics", "onActivityPaused");
                tracker.lastPausedTime = SystemClock.elapsedRealtime();
                return;
            }
            case 3: {
                ((Analytics) this.target).u = new WeakReference<>((Activity) this.argument);
                return;
            }
            case 2: {
                Object target = this.target;
                Object argument = this.argument;
                try {
                    // The three-parameter stop method is used when present, with the reason text;
                    // otherwise the two-parameter one is used. argument is the receiver and target
                    // the first parameter.
                    Method method = (Method) Reflect.getStatic("androidx.core.app.ActivityRecreator", "performStopActivity3ParamsMethod");
                    if (method != null) {
                        method.invoke(argument, target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ((Method) Reflect.getStatic("androidx.core.app.ActivityRecreator", "performStopActivity2ParamsMethod")).invoke(argument, target, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeException) {
                    // only the platform's own "Unable to stop" failure is passed on
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null
                            && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                } catch (Throwable throwable) {
                    // Other failures, including other runtime exceptions and reflection errors,
                    // are only logged.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }
                return;
            }
            case 1: {
                Reflect.set(this.argument, "currentlyRecreatingToken", this.target);
                return;
            }
            case 0:
        }
        // Future-forwarding path for type 0. A zzhea input whose a() returns a throwable passes it
        // to u on target without reading a value.
        zzhcv future = (zzhcv) this.target;
        ListenableFuture listenableFuture = (ListenableFuture) this.argument;
        if (listenableFuture instanceof zzhea) {
            Throwable throwable = ((zzhea) listenableFuture).a();
            if (throwable != null) {
                future.u(throwable);
                return;
            }
        }
        Object object;
        try {
            // Otherwise the value comes from zzhcy.j. An ExecutionException is unwrapped so that u
            // receives its cause, any other throwable goes to u as it is, and a value goes to l.
            object = zzhcy.j(listenableFuture);
        } catch (ExecutionException executionException) {
            future.u(executionException.getCause());
            return;
        } catch (Throwable throwable) {
            future.u(throwable);
            return;
        }
        future.l(object);
    }

    @Override
    public String toString() {
        // Only type 0 gets a custom string; every other type uses Object's.
        byte by3 = this.type;
        switch (by3) {
            default: {
                return super.toString();
            }
            case 0: {
            }
        }
        // The entry holding the future is linked after the node in c and becomes the new c, so the
        // helper's text includes the target future.
        zzgug helper = new zzgug(MultiTaskRunnable.class.getSimpleName());
        zzhcv future = (zzhcv) this.target;
        ToStringEntry entry = new ToStringEntry((byte) 13);
        helper.c.next = entry;
        helper.c = entry;
        entry.value = future;
        return helper.toString();
    }
}

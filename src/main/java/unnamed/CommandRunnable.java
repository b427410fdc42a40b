/*
 * Runs one action picked by the byte type against the object in payload, so one Runnable class can
 * be posted to handlers, executors, views or threads for many unrelated jobs. Each case casts
 * payload to the type it expects, so a type and payload that do not match fail with a
 * ClassCastException at run time. Several cases reach private fields and methods through Reflect
 * by name, and these only work while the target classes keep those names. Some cases repost this
 * same instance to run again later (2, 3, 21), and case 20 loops until it receives a DESTROY
 * command. The private helpers below hold the longer cases, and queryInvalidatedIds serves
 * refreshInvalidation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;
import okhttp3.internal.connection.RealConnectionPool;
import okio.Okio;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;
import com.microsoft.appcenter.crashes.CrashAttachment;
import com.microsoft.appcenter.crashes.CrashEntry;
import com.microsoft.appcenter.crashes.CrashReport;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ErrorAttachment;
import com.microsoft.appcenter.crashes.ErrorLogStore;
import com.microsoft.appcenter.crashes.ErrorReportHolder;
import com.microsoft.appcenter.crashes.NativeCrashException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Runnable that performs one of several tasks, chosen by {@code type}, on the object held in {@code payload}.
 */
public final class CommandRunnable implements Runnable {
    /**
     * Selects the case in run(); any value outside 0 to 28, negative bytes included, falls to the
     * default case.
     */
    public final byte type;
    /**
     * Target of the action; its runtime type must match what the case for type casts it to.
     */
    public final Object payload;

    public CommandRunnable(byte type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Loops as long as the pool's cleanup returns a wait time, sleeping on the pool's monitor
     * between calls, and returns once cleanup reports -1.
     */
    private final void waitUntilDue() {
        while (true) {
            // cleanup is passed the current time in nanoseconds and returns the nanoseconds to
            // wait before the next pass, 0 to run again at once, or -1 to stop.
            long delay = (Long) Reflect.call(this.payload, "cleanup", System.nanoTime());
            if (delay == -1)
                return;

            if (delay > 0) {
                // Object.wait takes milliseconds plus a nanosecond remainder, so a delay of
                // 2,500,000 ns becomes ms = 2 and ns = 500,000.
                long ms = delay / 1000000;
                long ns = delay - ms * 1000000;

                // wait must be called while holding the pool's monitor, and a notify on the pool
                // wakes this loop early.
                synchronized (((RealConnectionPool) payload)) {
                    try {
                        ((RealConnectionPool) payload).wait(ms, (int) ns);
                    } catch (InterruptedException e) {
                        /* ignore */
                    }
                }
            }

        }
    }

    /**
     * Creates the worker named in the input data, checks its constraints against the stored
     * WorkSpec, then starts it or completes the outer worker's future with failure or retry.
     */
    private final void delegateToWorker() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.payload;
        // An empty or missing class name means nothing can be delegated to, so the outer future is
        // completed with failure at once.
        String className = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        if (TextUtils.isEmpty(className)) {
            androidx.work.Logger.get().error(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.");
            ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.failure());
            return;
        }

        ListenableWorker delegate = worker.getWorkerFactory().createWorkerWithDefaultFallback(
                worker.getApplicationContext(), className, (WorkerParameters) Reflect.get(worker, "mWorkerParameters"));
        // The delegate is stored before the null check, so the worker's mDelegate field holds null
        // when creation failed.
        Reflect.set(worker, "mDelegate", delegate);
        if (delegate == null) {
            androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.");
            ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.failure());
            return;
        }

        WorkSpec workSpec = worker.getWorkDatabase().workSpecDao()
                .getWorkSpec(worker.getId().toString());
        // Without a WorkSpec row for this worker's id the constraints cannot be checked, so the
        // result is failure.
        if (workSpec == null) {
            ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.failure());
            return;
        }

        WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
        // Tracks only this worker's spec, so the following check reflects just its constraints.
        constraintsTracker.replace(Collections.singletonList(workSpec));

        if (constraintsTracker.areAllConstraintsMet(worker.getId().toString())) {
            androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                    StringUtils.concat("Constraints met for delegate ", className));
            try {
                // Starts the delegate and, when its future completes, runs a type 11
                // MultiTaskRunnable on the background executor to pass the result on.
                final ListenableFuture<ListenableWorker.Result> future = worker.getDelegate().startWork();
                future.addListener(new MultiTaskRunnable((byte) 11, worker, future, false),
                        worker.getBackgroundExecutor());
            } catch (Throwable t) {
                androidx.work.Logger logger = androidx.work.Logger.get();
                String concat = UtilsKt.concat3("Delegated worker ",
                        className, " threw exception in startWork.");
                logger.debug(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"), concat, t);
                // Under mLock the result depends on whether constraints became unmet while the
                // delegate was starting: retry if so, failure otherwise.
                synchronized (Reflect.get(worker, "mLock")) {
                    if ((Boolean) Reflect.get(worker, "mAreConstraintsUnmet")) {
                        androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints were unmet, Retrying.");
                        ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.retry());
                    } else {
                        ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.failure());
                    }
                }
            }
        } else {
            // Unmet constraints are not a failure; the outer future asks for a retry so the work
            // is scheduled again.
            androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr"), UtilsKt.concat3(
                    "Constraints not met for delegate ", className, ". Requesting retry."));
            ((SettableFuture) Reflect.get(worker, "mFuture")).set(ListenableWorker.Result.retry());
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Pushes each of the four stream settings through updateStream, in the order
                // music, ring, alarm, notification.
                AudioHost audioEngine = (AudioHost) ((CallbackTask) payload).target;
                audioEngine.updateStream(AudioManager.STREAM_MUSIC, audioEngine.musicControl,
                        audioEngine.musicValue);
                audioEngine.updateStream(AudioManager.STREAM_RING, audioEngine.ringControl,
                        audioEngine.ringValue);
                audioEngine.updateStream(AudioManager.STREAM_ALARM, audioEngine.alarmControl,
                        audioEngine.alarmValue);
                audioEngine.updateStream(AudioManager.STREAM_NOTIFICATION, audioEngine.notificationControl,
                        audioEngine.notificationValue);
                break;
            case 1:
                ((CountDownLatch) payload).countDown();
                break;
            case 2:
                RepeatingClickTask task = (RepeatingClickTask) payload;
                // Reposts itself before the click, so the click repeats every 150 ms until the
                // handler's callbacks for this runnable are removed.
                task.handler.postDelayed(this, 150L);
                task.listener.onClick(task.view);
                break;
            case 3:
                AutoScrollHelper scrollAnimator = (AutoScrollHelper) payload;
                View scrollView = (View) Reflect.get(scrollAnimator, "mTarget");
                Object scrollState = Reflect.get(scrollAnimator, "mScroller");
                // Does nothing once the helper has stopped animating, so a stale post ends the
                // loop.
                if (!(Boolean) Reflect.get(scrollAnimator, "mAnimating")) break;
                // On the first frame after a start, the ramp timing restarts from now: stop time
                // -1 means no stop requested, and the delta time begins at the start time.
                if ((Boolean) Reflect.get(scrollAnimator, "mNeedsReset")) {
                    Reflect.set(scrollAnimator, "mNeedsReset", false);
                    Reflect.set(scrollState, "mStartTime", AnimationUtils.currentAnimationTimeMillis());
                    Reflect.set(scrollState, "mStopTime", -1L);
                    Reflect.set(scrollState, "mDeltaTime", Reflect.get(scrollState, "mStartTime"));
                    Reflect.set(scrollState, "mStopValue", 0.5f);
                }
                // After a stop is requested, animation ends once the ramp-down time has also
                // passed; for example, a stop at 1000 ms with a 500 ms ramp-down ends at frames
                // after 1500 ms.
                if ((Long) Reflect.get(scrollState, "mStopTime") > 0 && AnimationUtils.currentAnimationTimeMillis() > (Long) Reflect.get(scrollState, "mStopTime") + (Integer) Reflect.get(scrollState, "mRampDownDuration")) {
                    Reflect.set(scrollAnimator, "mAnimating", false);
                    break;
                }
                if (!(Boolean) Reflect.call(scrollAnimator, "shouldAnimate")) {
                    Reflect.set(scrollAnimator, "mAnimating", false);
                } else {
                    // Sends one ACTION_CANCEL to the target so a touch gesture in progress does
                    // not fight the programmatic scroll.
                    if ((Boolean) Reflect.get(scrollAnimator, "mNeedsCancel")) {
                        Reflect.set(scrollAnimator, "mNeedsCancel", false);
                        long time = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(time, time,
                                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        scrollView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A delta time of 0 means the ramp was never started, which is reported below
                    // instead of scrolling.
                    if ((Long) Reflect.get(scrollState, "mDeltaTime") != 0) {
                        long time = AnimationUtils.currentAnimationTimeMillis();
                        float currentVelocityNormalized = (Float) Reflect.call(scrollState, "getValueAt", time);
                        long timePassed = time - (Long) Reflect.get(scrollState, "mDeltaTime");
                        Reflect.set(scrollState, "mDeltaTime", time);
                        // 4v - 4v² shapes the ramp value v into 0 at both ends and 1 at v = 0.5;
                        // with v = 0.5, 16 ms passed and a target velocity of 2, the scroll is 1 ×
                        // 16 × 2 = 32 pixels.
                        float distance = (currentVelocityNormalized * 4.0f + -4.0f * currentVelocityNormalized * currentVelocityNormalized) * timePassed * (Float) Reflect.get(scrollState, "mTargetVelocityY");
                        scrollAnimator.scrollTargetBy(0, (int) distance);
                        WeakHashMap weakHashMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sViewPropertyAnimatorMap");
                        // Reposts on the next animation frame so scrolling continues until one of
                        // the checks above clears mAnimating.
                        scrollView.postOnAnimation(this);
                        break;
                    }
                    ErrorLogger.report("Cannot compute scroll delta before calling start()");
                }
                break;
            case 4:
                Object bottomSheetTask = payload;
                // Clears the posted flag first so the settle step can post this runnable again.
                Reflect.set(bottomSheetTask, "isContinueSettlingRunnablePosted", false);
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) Reflect.get(bottomSheetTask, "this$0");
                ViewDragHelper animator = (ViewDragHelper) Reflect.get(bottomSheetBehavior, "viewDragHelper");
                boolean isRunning = false;
                // continueSettling(true) returns true while the drag helper is still moving the
                // sheet.
                if (animator != null && animator.continueSettling(true))
                    isRunning = true;

                if (isRunning) {
                    // Still moving, so the next settle step is scheduled toward the same target
                    // state.
                    Reflect.call(bottomSheetTask, "continueSettlingToState", Reflect.get(bottomSheetTask, "targetState"));
                } else if (bottomSheetBehavior.getState() == 2) {
                    // Settling finished while the sheet is still in state 2, so the sheet is set
                    // to the target state to complete the transition.
                    bottomSheetBehavior.setState((Integer) Reflect.get(bottomSheetTask, "targetState"));
                }
                break;
            case 5:
                ((BuddyListController) payload).showContent();
                break;
            case 6:
                this.waitUntilDue();
                break;
            case 7:
                this.delegateToWorker();
                break;
            case 8:
                Crashes crashes = (Crashes) payload;
                // Sends every pending crash entry, with a minidump attachment for native crashes,
                // then drops it from the map and from stored logs.
                Iterator<Map.Entry<UUID, CrashEntry>> it = crashes.u.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<UUID, CrashEntry> entry = it.next();
                    CrashEntry crashEntry = entry.getValue();
                    ErrorReportHolder reportHolder = crashEntry.report;
                    CrashReport errorReport = crashEntry.errorLog;

                    Collection<ErrorAttachment> attachments = null;
                    File minidumpFile = null;
                    // Only native crashes carry a minidump; the path is read and cleared from the
                    // report, and the fallback path is used when the primary one is null.
                    if ((Throwable) reportHolder.throwable instanceof NativeCrashException) {
                        CrashAttachment attachment = errorReport.device;
                        String minidumpFilePath = attachment.minidumpPath;
                        attachment.minidumpPath = null;
                        if (minidumpFilePath == null) {
                            minidumpFilePath = attachment.fallbackMinidumpPath;
                            attachment.fallbackMinidumpPath = null;
                        }
                        if (minidumpFilePath != null) {
                            minidumpFile = new File(minidumpFilePath);
                            long len = minidumpFile.length();
                            // Reads the whole file into memory; on a read error the attachment is
                            // still built, but with null data.
                            byte[] minidumpBytes = new byte[(int) len];
                            try {
                                FileInputStream fis = new FileInputStream(minidumpFile);
                                try {
                                    DataInputStream dis = new DataInputStream(fis);
                                    dis.readFully(minidumpBytes);
                                } finally {
                                    fis.close();
                                }
                            } catch (IOException e) {
                                AppUtils.logErrorWithThrowable("AppCenter", "Could not read file " + minidumpFile.getAbsolutePath(), e);
                                minidumpBytes = null;
                            }
                            ErrorAttachment attachment2 = new ErrorAttachment();
                            attachment2.data = minidumpBytes;
                            attachment2.fileName = "minidump.dmp";
                            attachment2.contentType = "application/octet-stream";
                            attachments = Collections.singleton(attachment2);
                        } else
                            AppUtils.logWarning("AppCenterCrashes", "NativeException found without minidump.");
                    }

                    // Send crash to channel.
                    crashes.c.enqueue(errorReport, "groupErrors", 2);

                    // Send attachment.
                    if (attachments != null) {
                        // Attachments are sent for the report id, then the minidump file is
                        // removed from disk.
                        crashes.x(errorReport.id, attachments);

                        // Remove minidump file.
                        minidumpFile.delete();
                    }

                    crashes.A.e(crashEntry.report);

                    crashes.x(errorReport.id, null);
                    // Removing through the iterator keeps the loop valid while the map shrinks.
                    it.remove();

                    ErrorLogStore.removeStoredErrorLog(entry.getKey());
                }
                break;
            case 9:
                this.unregisterObservers();
                break;
            case 10:
                // Clears the posted flag before dispatching so the handler can post again during
                // or after dispatch.
                Reflect.set(payload, "posted", false);
                Reflect.call(Reflect.get(payload, "handler"), "dispatch", payload);
                break;
            case 11:
                ((DialogFragment) payload).onDismiss(((DialogFragment) payload).getDialog());
                break;
            case 12:
                this.checkpointAndFlush();
                break;
            case 13:
                // Starts the drawable's animation step and asks it to redraw so the new frame
                // shows.
                Drawable bd = ((Drawable) payload);
                Reflect.call(bd, "animate", true);
                bd.invalidateSelf();
                break;
            case 14:
                ListView popupList = (ListView) payload;
                // Clears the stored hover runnable reference before refreshing, so a later hover
                // can post a new one.
                Reflect.set(popupList, "mResolveHoverRunnable", null);
                popupList.refreshDrawableState();
                break;
            case 15:
                ScreenRenderer cb = ((ScreenRenderer) payload);
                cb.update();
                break;
            case 16:
                ((WebChromeClient.CustomViewCallback) payload).onCustomViewHidden();
                break;
            case 17:

                ImageDownloadTask img = (ImageDownloadTask) payload;

                // Saves an image given as a data: URL or an http(s) URL into the shared Pictures
                // folder, posts a result callback to the window's handler, and asks the media
                // scanner to index the file.
                Context context = img.context;
                AppWindow ed = img.window;
                String url = img.url;
                File imageFile = null;
                byte scanMode;

                try {
                    FaLog.info("Downloading image: {}", url);

                    // decoding base64
                    if (url.startsWith("data:")) {

                        // A data URL must split into exactly a header and a body at its comma; any
                        // other count is rejected as Error 1.
                        String[] startImage = url.split("\\,");
                        if (startImage.length != 2) {
                            throw new IOException("Cannot decode data: image. Error 1.");
                        }

                        if (!startImage[0].contains("base64")) {
                            throw new IOException("Cannot decode data: image. Error 2.");
                        }

                        String extension = null;

                        // The checks run in order and later ones overwrite earlier ones, so a
                        // header mentioning both gif and png ends up as png.
                        if (startImage[0].contains("/jpg") || startImage[0].contains("/jpeg")) {
                            extension = "jpg";
                        }
                        if (startImage[0].contains("/gif")) {
                            extension = "gif";
                        }
                        if (startImage[0].contains("/png")) {
                            extension = "png";
                        }

                        if (extension == null) {
                            throw new IOException("Cannot decode data: image. Error 3.");
                        }

                        // The millisecond timestamp keeps names of decoded images apart; for
                        // example, a png saved at time 1000 becomes data-image-1000.png.
                        String fileName = "data-image-" + System.currentTimeMillis() + "." + extension;

                        try {
                            byte[] imageAsBytes = Base64.decode(startImage[1], Base64.DEFAULT);

                            imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Floating Apps Downloads/" + fileName);
                            if (!imageFile.getParentFile().exists()) {
                                imageFile.getParentFile().mkdirs();
                            }
                            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                fos.write(imageAsBytes);
                            }

                            // Callback mode 0 reports a saved data image; it is posted only after
                            // the file is written.
                            ed.getWindow().handler.post(new ImageDownloadCallback(this, (byte) 0));

                        } catch (Exception e) {
                            // Any decode or write failure in this block, including a bad base64
                            // body, is reported as Error 4 with the cause attached.
                            throw new IOException("Cannot decode data: image. Error 4.", e);
                        }
                        scanMode = 0;

                    } else {

                        File imageFileCustom = null;

                        URL u = new URL(url);
                        HttpURLConnection c = (HttpURLConnection) u.openConnection();
                        c.setRequestMethod("GET");
                        c.setDoOutput(false);
                        c.setDoInput(true);
                        // Both the connect and read timeouts are 60 seconds.
                        c.setConnectTimeout(60000);
                        c.setReadTimeout(60000);

                        // getFile returns the path together with any query, so the query is
                        // stripped below.
                        String pathToFile = u.getFile();
                        String mainFileName = pathToFile;
                        String mainFileExt = "";


                        int slashIndex = mainFileName.lastIndexOf("/");
                        if (slashIndex >= 0) {
                            // The substring keeps the slash; for /img/cat.png?x=1 this gives
                            // /cat.png?x=1, then /cat.png after the query cut, then name /cat and
                            // extension .png.
                            mainFileName = mainFileName.substring(slashIndex);
                        }

                        int messIndex = mainFileName.indexOf("?");
                        if (messIndex >= 0) {
                            mainFileName = mainFileName.substring(0, messIndex);
                        }

                        int dotIndex = mainFileName.lastIndexOf(".");
                        if (dotIndex != -1) {
                            mainFileExt = mainFileName.substring(dotIndex);
                            mainFileName = mainFileName.substring(0, dotIndex);
                        }

                        // Adds a counter until the name is free: cat.png, then cat (1).png, cat
                        // (2).png and so on.
                        int a = 0;
                        do {
                            String tempName = mainFileName;
                            if (a > 0) {
                                tempName += " (" + a + ")";
                            }
                            tempName += mainFileExt;
                            a++;

                            imageFileCustom = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Floating Apps Downloads/" + tempName);
                            if (!imageFileCustom.getParentFile().exists()) {
                                imageFileCustom.getParentFile().mkdirs();
                            }
                        } while (imageFileCustom.exists());

                        // Creates the chosen file at once so later downloads in the loop see the
                        // name as taken.
                        imageFileCustom.createNewFile();


                        try {
                            // Reads the whole response into memory in 4 KB chunks before writing,
                            // so a failed read leaves no partial data in the file.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try (InputStream inn = c.getInputStream()) {
                                byte[] buffer = new byte[4 * 1024];
                                int read = 0;
                                while ((read = inn.read(buffer)) != -1) {
                                    baos.write(buffer, 0, read);
                                }
                            }
                            try (FileOutputStream fos = new FileOutputStream(imageFileCustom)) {
                                fos.write(baos.toByteArray());
                            }
                        } catch (Exception e) {
                            // On any failure the reserved empty file is deleted and the error is
                            // rethrown to the outer catch.
                            imageFileCustom.delete();
                            throw e;
                        } finally {
                            c.disconnect();
                        }


                        // Callback mode 1 reports a saved download.
                        ed.getWindow().handler.post(new ImageDownloadCallback(this, (byte) 1));

                        imageFile = imageFileCustom;
                        scanMode = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Callback mode 2 reports failure, and the break skips the media scan since no
                    // file was saved.
                    ed.getWindow().handler.post(new ImageDownloadCallback(this, (byte) 2));
                    break;
                }

                try {
                    // The scan mode picks how the listener reacts, 0 for a decoded data image and
                    // 1 for a download.
                    MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null, new MediaScanListener(scanMode));
                } catch (Exception e) {
                    // a failed media scan is ignored
                }

                break;
            case 18:
                try {
                    ((WindowHost) payload).appWindow.closeWindow();
                } catch (Exception e) {
                    // closing errors are ignored
                }
                break;
            case 19:
                ((AppListPopup) ((CallbackTask) payload).target).listView.invalidateViews();
                break;
            case 20:
                // Runs as a worker loop: takes at most one queued command per pass and sleeps 50
                // ms between passes; only a DESTROY command returns from run.
                while (true) {
                    try {
                        FaVLCCommand preparedCommand = (FaVLCCommand) ((AudioPlayer) payload).commandQueue.poll();
                        if (preparedCommand != null) {
                            try {

                                FaLog.info("PROCESSING COMMAND: {} (L: {}, I: {}, S: {})", preparedCommand.type, preparedCommand.longValue, preparedCommand.intValue, preparedCommand.stringValue);

                                // START resets the volume, length (-1 for unknown), last time and
                                // ended flag before opening the source given in stringValue.
                                if (preparedCommand.type == EventType.START) {
                                    ((AudioPlayer) payload).volume = preparedCommand.intValue;
                                    ((AudioPlayer) payload).length = -1;
                                    ((AudioPlayer) payload).lastTime = 0;
                                    ((AudioPlayer) payload).ended = false;
                                    ((AudioPlayer) payload).open(preparedCommand.stringValue);
                                }
                                if (preparedCommand.type == EventType.VOLUME) {
                                    ((AudioPlayer) payload).volume = preparedCommand.intValue;
                                    ((AudioPlayer) payload).mediaPlayer.setVolume(preparedCommand.intValue);
                                }
                                if (preparedCommand.type == EventType.PLAY) {
                                    ((AudioPlayer) payload).mediaPlayer.play();
                                }
                                if (preparedCommand.type == EventType.STOP) {
                                    ((AudioPlayer) payload).mediaPlayer.stop();
                                }

                                if (preparedCommand.type == EventType.RELEASE) {
                                    ((AudioPlayer) payload).release();
                                }
                                // DESTROY releases the player like RELEASE, then returns, ending
                                // the loop and the run.
                                if (preparedCommand.type == EventType.DESTROY) {
                                    ((AudioPlayer) payload).release();
                                    return;
                                }
                                if (preparedCommand.type == EventType.SEEK) {
                                    // Seeking pauses first, moves to longValue in milliseconds,
                                    // and resumes only if it was playing before.
                                    if (((AudioPlayer) payload).mediaPlayer.isSeekable()) {
                                        boolean wasPlaying = ((AudioPlayer) payload).mediaPlayer.isPlaying();
                                        ((AudioPlayer) payload).mediaPlayer.pause();
                                        ((AudioPlayer) payload).mediaPlayer.setTime(preparedCommand.longValue);
                                        if (wasPlaying) {
                                            ((AudioPlayer) payload).mediaPlayer.play();
                                        }
                                    }
                                }
                                if (preparedCommand.type == EventType.PAUSE) {
                                    if (((AudioPlayer) payload).mediaPlayer != null && ((AudioPlayer) payload).mediaPlayer.isPlaying()) {
                                        ((AudioPlayer) payload).mediaPlayer.pause();
                                    }
                                }

                                // Skips only while playing and with a known length; the target is
                                // clamped just below the end, so time 58000 of 60000 gives 63000,
                                // then 59999.
                                if (preparedCommand.type == EventType.NEXT5) {
                                    if (((AudioPlayer) payload).mediaPlayer != null && ((AudioPlayer) payload).mediaPlayer.isPlaying()) {
                                        if (((AudioPlayer) payload).mediaPlayer.getLength() != -1) {
                                            long time = ((AudioPlayer) payload).mediaPlayer.getTime() + 5000;
                                            if (time > ((AudioPlayer) payload).mediaPlayer.getLength()) {
                                                time = ((AudioPlayer) payload).mediaPlayer.getLength() - 1;
                                            }
                                            ((AudioPlayer) payload).mediaPlayer.setTime(time);
                                        }
                                    }
                                }

                                // Clamped at the start, so time 3000 gives -2000, then 0.
                                if (preparedCommand.type == EventType.PREV5) {
                                    if (((AudioPlayer) payload).mediaPlayer != null && ((AudioPlayer) payload).mediaPlayer.isPlaying()) {
                                        if (((AudioPlayer) payload).mediaPlayer.getLength() != -1) {
                                            long time = ((AudioPlayer) payload).mediaPlayer.getTime() - 5000;
                                            if (time < 0) {
                                                time = 0;
                                            }
                                            ((AudioPlayer) payload).mediaPlayer.setTime(time);
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                // a failing command is skipped
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After an exception the loop goes on at once, without the 50 ms sleep.
                        continue;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            // Case 20 only leaves through its return, so control never falls into this case.
            case 21:
                PeriodicTask periodicTask = (PeriodicTask) payload;
                periodicTask.tick();
                // Ticks first and then reposts itself, giving one tick about every 100 ms until
                // callbacks for this runnable are removed.
                periodicTask.handler.postDelayed(this, 100L);
                break;
            case 22:
                PlayerHolder playerHolder = (PlayerHolder) payload;
                // Removes pending runs of this runnable, marks the holder released, and detaches
                // the surface texture before releasing it.
                playerHolder.handler.removeCallbacks(this);
                playerHolder.released = true;
                SurfaceTexture reference = playerHolder.surfaceTexture;
                // The field is nulled before release, so a later run finds null and does not
                // release the same texture twice.
                playerHolder.surfaceTexture = null;
                if (reference != null) {
                    try {
                        reference.release();
                    } catch (Exception ex) {
                        FaLog.warn("Cannot give back the surface of the video.", ex);
                    }
                }
                break;
            case 23:
                String clipboardText = "";
                ClipboardBridge clipboardBridge = (ClipboardBridge) payload;
                // The web view is held weakly; once it is gone, nothing is read or sent.
                WebView wv = (WebView) clipboardBridge.webViewRef.get();

                if (wv != null) {

                    try {
                        clipboardText = ClipboardReader.readText(clipboardBridge.context);

                    } catch (Exception e) {
                        FaLog.warn("Cannot read the clipboard.", e);
                    }

                    // A null or failed read becomes an empty string, so the script always gets a
                    // string argument.
                    if (clipboardText == null) {
                        clipboardText = "";
                    }

                    final String finaleValue = clipboardText;

                    // Passes the quoted clipboard text to the page's FA._pasted function; the
                    // result of the script is ignored.
                    wv.evaluateJavascript("FA._pasted(" + ClipboardBridge.quote(finaleValue) + ")", null);
                }
                break;
            case 24:
                AnimatedView animatedView = ((AnimatedView) payload);
                ValueAnimator val = animatedView.animator;

                // State 1 cancels the running animator and then follows state 2; both move to
                // state 3 and animate from the current value to 0 over 500 ms.
                switch (animatedView.state) {
                    case 1:
                        val.cancel();
                        // falls through
                    case 2:
                        animatedView.state = 3;
                        // Starting from getAnimatedValue keeps the fade continuous, without a jump
                        // back to the animator's start value.
                        val.setFloatValues((Float) val.getAnimatedValue(), 0f);
                        val.setDuration(500);
                        val.start();
                        return;
                }

                break;
            case 25:
                Object fragment = payload;
                // Updates only when content is non-null, so a run after the content is gone does
                // nothing.
                if (Reflect.get(fragment, "content") != null) {
                    Reflect.call(fragment, "update");
                }
                break;
            case 26:
                FragmentManager fragmentHost = ((FragmentManager) payload);
                // Runs pending fragment transactions now instead of waiting for the next main-loop
                // pass.
                fragmentHost.executePendingTransactions();
                break;
            case 27:
                HolderSource hb = (HolderSource) payload;
                BackupImporter importer = (BackupImporter) hb.payload;
                Dispatcher controller = (Dispatcher) importer.handler;
                // Builds and shows an OK-only dialog, titled with the restore type and carrying
                // the restore error message, in the backup fragment's context.
                String title = ((BackupFragment) controller.secondary).getString(R.string.backup_restore_type_restore);
                String message = ((BackupFragment) ((Dispatcher) ((BackupImporter) hb.payload).handler).secondary).getString(R.string.backup_restore_error_restoring);
                AlertDialogBuilder dialog = new AlertDialogBuilder(((BackupFragment) controller.secondary).requireContext(), R.style.MyDialog);
                ((AlertDialogParams) dialog.payload).title = title;
                ((AlertDialogParams) dialog.payload).message = message;
                dialog.setPositiveButton(R.string.common_ok, new CancelCallback((byte) 2));
                dialog.show();
                break;
            case 28:
                this.refreshInvalidation();
                break;
            default:
                // Delivers data posted from another thread: under mDataLock it takes the pending
                // value and resets it to NOT_SET, then calls setValue outside the lock.
                Object newValue;
                synchronized (Reflect.get(payload, "mDataLock")) {
                    newValue = Reflect.get(payload, "mPendingData");
                    // Resetting to NOT_SET tells the next post that a new dispatch must be
                    // scheduled; later posts before this point overwrite the value and share this
                    // run.
                    Reflect.set(payload, "mPendingData", Reflect.getStatic("androidx.lifecycle.LiveData", "NOT_SET"));
                }
                Reflect.call(payload, "setValue", newValue);
                break;
        }
    }


    /**
     * Removes an observer's registration for one query and notifies its callback about each
     * removed id, all while holding the database object's lock.
     */
    private final void unregisterObservers() {
        Bookmarks bookmarks = (Bookmarks) payload;
        Object db = bookmarks.context;
        Object observer = bookmarks.source;
        String query = (String) bookmarks.data;
        synchronized (db) {
            // The ids registered under the query key are removed; when there were none, nothing is
            // unregistered, notified or updated.
            List<Object> ids = (List) ((Map) Reflect.get(observer, "observersByKey")).remove(query);
            if (ids != null) {
                Reflect.call(Reflect.get(db, "registry"), "unregister", Reflect.get(observer, "id"), query);
                Object sendCallback = Reflect.get(observer, "callback");
                if (sendCallback != null) {
                    for (Object id : ids) {
                        // onRemoved runs once per removed id, in list order.
                        Reflect.call(sendCallback, "onRemoved", id);
                    }
                }
                // update runs only after the observer's state for the query has been removed.
                Reflect.call(db, "update", observer);
            }
        }
    }

    /**
     * Under the payload's lock, trims the cache to size and rebuilds its journal if needed,
     * marking failures with flags instead of throwing them.
     */
    private final void checkpointAndFlush() {

        synchronized (payload) {
            Object jdb = payload;
            // Does nothing until initialized, or after close.
            if ((Boolean) Reflect.get(jdb, "initialized") && !(Boolean) Reflect.get(jdb, "closed")) {
                try {
                    Reflect.call(jdb, "trimToSize");
                } catch (Exception e) {
                    // trimToSize's IOException comes wrapped by the reflective call
                    if (!(e.getCause().getCause() instanceof IOException)) {
                        throw e;
                    }
                    Reflect.set(payload, "mostRecentTrimFailed", true);
                }
                try {
                    if ((Boolean) Reflect.call(payload, "journalRebuildRequired")) {
                        Reflect.call(payload, "rebuildJournal");
                        // After a rebuild the journal holds no redundant entries, so the counter
                        // restarts at 0.
                        Reflect.set(payload, "redundantOpCount", 0);
                    }
                } catch (RuntimeException e) {
                    // rebuildJournal's IOException comes wrapped by the reflective call
                    if (!(e.getCause().getCause() instanceof IOException)) {
                        throw e;
                    }
                    Reflect.set(payload, "mostRecentRebuildFailed", true);
                    Logger logger = Logger.getLogger(Okio.class.getName());
                    // After a failed rebuild, journal writes go to a sink that discards all data,
                    // so later operations do not fail on the journal.
                    Reflect.set(payload, "journalWriter", Okio.buffer(Okio.blackhole()));
                }
            }
        }
    }

    /**
     * Reads the ids of invalidated tables under the database close lock, then notifies every
     * observer with those ids.
     */
    private final void refreshInvalidation() {

        InvalidationTracker obj = (InvalidationTracker) payload;
        Lock closeLock = (Lock) Reflect.call(Reflect.get(obj, "mDatabase"), "getCloseLock");
        Set invalidatedIds = null;
        closeLock.lock();
        try {
            // Returns without querying if the tracker cannot be initialized.
            if (!(Boolean) Reflect.call(obj, "ensureInitialization")) {
                return;
            }

            // The compare-and-set clears the pending flag, so only one run handles each refresh
            // request and runs that find no request return.
            if (!((AtomicBoolean) Reflect.get(obj, "mPendingRefresh")).compareAndSet(true, false)) {
                return;
            }
            // Skips while the database is inside a transaction, since the pending changes are not
            // committed yet.
            if (((RoomDatabase) Reflect.get(obj, "mDatabase")).getOpenHelper().getWritableDatabase().inTransaction()) {
                return;
            }
            WorkDatabase database = (WorkDatabase) Reflect.get(obj, "mDatabase");
            // With write-ahead logging the read and cleanup run in their own transaction, so they
            // commit together.
            if (database.getOpenHelper().getWritableDatabase().isWriteAheadLoggingEnabled()) {
                SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                db.beginTransaction();
                try {
                    invalidatedIds = queryInvalidatedIds();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                invalidatedIds = queryInvalidatedIds();
            }
        } catch (IllegalStateException e) {
            // A closed database shows up as IllegalStateException or SQLiteException; both are
            // logged and the refresh is skipped.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } catch (SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } finally {
            closeLock.unlock();
        }

        // Observers are notified after the close lock is released, under the observer map's own
        // lock.
        if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
            synchronized (Reflect.get(obj, "mObserverMap")) {
                Iterator iterator = ((SafeIterableMap) Reflect.get(obj, "mObserverMap")).iterator();
                while (iterator.hasNext()) {
                    Object observerEntry = ((Map.Entry) iterator.next()).getValue();
                    Reflect.call(observerEntry, "notifyByTableInvalidStatus", invalidatedIds);
                }
            }
        }
    }

    /**
     * Collects the integer ids from the first column of every row flagged invalidated and, when
     * any are found, resets the flags with the cleanup statement.
     */
    public HashSet queryInvalidatedIds() {
        HashSet ids = new HashSet();
        // Reads only rows whose invalidated column is 1; the cursor is closed even if reading
        // fails.
        Cursor cursor = ((RoomDatabase) Reflect.get(payload, "mDatabase")).query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }

        // The cleanup update runs only when ids were found, so an empty result writes nothing.
        if (!ids.isEmpty()) {
            ((SupportSQLiteStatement) Reflect.get(payload, "mCleanupStatement")).executeUpdateDelete();
        }

        return ids;
    }
}

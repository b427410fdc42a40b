/*
 * Executes one job chosen by the type byte set at construction, casting target to whatever that
 * job expects, so a type paired with the wrong target fails with ClassCastException only when run
 * is called. Jobs chain through each other: job 1 finishes preference setup, derives experiment
 * bits, hands a type-0 runner wrapping itself to UiUtils2.postToMain to drain the internal queue,
 * then drains the external queue itself. Other jobs fetch a user agent through fallbacks, guard
 * one-time or non-reentrant work with flags under locks, release latches whatever the outcome, or
 * tear down service connections. Any unlisted type value falls to the default job.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.ads.zzabc;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzbav;
import com.google.android.gms.internal.ads.zzbax;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbbl;
import com.google.android.gms.internal.ads.zzbcg;
import com.google.android.gms.internal.ads.zzbcn;
import com.google.android.gms.internal.ads.zzbds;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbga;
import com.google.android.gms.internal.ads.zzbhn;
import com.google.android.gms.internal.ads.zzbij;
import com.google.android.gms.internal.ads.zzbik;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbjl;
import com.google.android.gms.internal.ads.zzbju;
import com.google.android.gms.internal.ads.zzbjv;
import com.google.android.gms.internal.ads.zzbkf;
import com.google.android.gms.internal.ads.zzbkl;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzcbr;
import com.google.android.gms.internal.ads.zzgae;
import com.google.android.gms.internal.play_billing.zzjs;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several tasks, chosen by the type given at construction, against the target object.
 */
public final class TaskRunner implements Runnable {
    /**
     * Cast per case in run; its class must match what the chosen case expects.
     */
    public final Object target;
    /**
     * Selects the switch case in run and is fixed for the runner's life.
     */
    public final byte type;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Here target is itself a TaskRunner, as built in case 1, whose own target holds
                // the queue; each drained runnable runs on this thread in list order.
                for (Runnable runnable : (ArrayList<Runnable>) ((AppBrainPrefs) ((TaskRunner) this.target).target).internalQueue.drainAll()) {
                    runnable.run();
                }
                return;
            case 1:
                Preconditions2.ensureLoaded(((AppBrainPrefs) this.target).sdkPrefs);
                PrefsStore prefsStore = ((AppBrainPrefs) this.target).sdkPrefs.store;
                String packageName = AppHelpers.getAppContext().getPackageName();
                CountDownLatch countDownLatch = ExperimentBits.readyLatch;
                boolean hasBits;
                // Both maps are checked under the store's lock, so an entry in either one counts
                // as present.
                synchronized (prefsStore) {
                    hasBits = prefsStore.pendingValues.containsKey("expbits") || prefsStore.storedValues.containsKey("expbits");
                }
                if (!hasBits) {
                    // First run: the package name plus a random 64-bit hex string is hashed and
                    // saved under expbits, and later runs read that value back, so the bits stay
                    // fixed once stored.
                    long hashKey = AppUtils.hashKey(HashCodes.newBuilder(packageName).append(Long.toHexString(new SecureRandom().nextLong())).toString());
                    ExperimentBits.bits = hashKey;
                    PrefsEditor editor = new PrefsEditor(prefsStore);
                    editor.putLong("expbits", hashKey);
                    editor.apply();
                } else {
                    ExperimentBits.bits = prefsStore.getLong(-1L, "expbits");
                }
                // One slot per code from copyPrefix(8). Only code 8 fills its slot, with a hash of
                // the bits' hex string plus the index; codes 1 to 7 leave the slot at 0.
                ExperimentBits.derivedBits = new long[UtilsKt.copyPrefix(8).length];
                String hexString = Long.toHexString(ExperimentBits.bits);
                for (int i = 0; i < ExperimentBits.derivedBits.length; i++) {
                    boolean derive;
                    switch (UtilsKt.copyPrefix(8)[i]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            derive = false;
                            break;
                        case 8:
                            derive = true;
                            break;
                        default:
                            throw null;
                    }
                    if (derive) {
                        ExperimentBits.derivedBits[i] = AppUtils.hashKey(HashCodes.newBuilder(hexString).append(Integer.toString(i)).toString());
                    }
                }
                // Waiters on readyLatch are released only after bits and derivedBits are both set.
                ExperimentBits.readyLatch.countDown();
                long lastBits = ExperimentBits.derivedBits[7];
                // Unsigned remainder of the last derived value
                if ((int) ((lastBits < 0L ? lastBits ^ Long.MIN_VALUE : lastBits) % 2L) == 1) {
                    // Runs only when the last derived value is odd as an unsigned number. Flipping
                    // the sign bit keeps the low bit, so -3 still counts as odd.
                    UiUtils2.mainHandler = AppUtils2.getInstance().createHandler(Looper.getMainLooper());
                }
                Preconditions2.ensureLoaded(((AppBrainPrefs) this.target).internalPrefs);
                Preconditions2.ensureLoaded(((AppBrainPrefs) this.target).externalPrefs);
                ((AppBrainPrefs) this.target).initState = 3;
                // initState is already 3 when the queued work runs. The internal queue is drained
                // through the posted type-0 runner, and the external one right here.
                UiUtils2.postToMain(new TaskRunner((byte) 0, this));
                for (Runnable run : (ArrayList<Runnable>) ((AppBrainPrefs) this.target).externalQueue.drainAll()) {
                    run.run();
                }
                return;
            // The value is read and discarded.
            case 2:
                ((AppProperties) this.target).dataStore.getValue();
                return;
            case 3:
                ((Cancelable) this.target).cancel();
                return;
            case 4:
                ValueListener consumer = (ValueListener) this.target;
                AppUtils2 instance = AppUtils2.getInstance();
                Context appContext = AppHelpers.getAppContext();
                String str;
                // Three sources are tried in turn: the public default user agent, then a
                // WebSettings created through its declared (Context, WebView) constructor by
                // reflection with a null WebView, then the http.agent system property, which may
                // be null.
                try {
                    str = WebSettings.getDefaultUserAgent(appContext);
                } catch (Throwable th) {
                    try {
                        Constructor declaredConstructor = WebSettings.class.getDeclaredConstructor(new Class[]{Context.class, WebView.class});
                        declaredConstructor.setAccessible(true);
                        try {
                            str = ((WebSettings) declaredConstructor.newInstance(new Object[]{appContext, null})).getUserAgentString();
                        } finally {
                            // Accessibility is reset in finally, so the constructor is left as
                            // found whether newInstance succeeds or throws.
                            declaredConstructor.setAccessible(false);
                        }
                    } catch (Throwable th3) {
                        str = System.getProperty("http.agent");
                    }
                }
                // consumer gets whichever string was obtained, possibly null.
                consumer.onValue(str);
                return;
            case 5:
                ViewDispatcher.runTask((TaskRunner) this.target);
                return;
            case 6:
                ((zabq) this.target).e();
                return;
            case 7:
                ((zact) this.target).x.b(new ConnectionResult(4, null, null));
                return;
            case 8:
                Thread currentThread = Thread.currentThread();
                zzb task = (zzb) this.target;
                task.a();
                return;
            case 9:
                ((zzabc) this.target).p();
                return;
            case 10:
                zzac overlay = (zzac) this.target;
                if (overlay.y) {
                    overlay.t.finish();
                    return;
                }
                return;
            case 11:
                ((LifecycleHolder) this.target).callback.invoke();
                return;
            case 12:
                ((zzadz) this.target).m--;
                return;
            case 13:
                ((Flusher) this.target).flush();
                return;
            case 14:
                zzbav collector = (zzbav) this.target;
                // G is tested and set under lock F, so a run that finds it set returns at once.
                // Exceptions from l() are caught and reported with code 2023, so G is cleared
                // afterwards even when l() throws an Exception.
                synchronized (collector.F) {
                    if (collector.G) {
                        return;
                    }
                    collector.G = true;
                }
                try {
                    collector.l();
                } catch (Exception e) {
                    ((zzbav) this.target).w.c(2023, -1L, e);
                }
                synchronized (collector.F) {
                    collector.G = false;
                }
                return;
            case 15:
                zzbax adShield = (zzbax) this.target;
                // Double-checked: b is tested before and again inside the lock on zzbax.c, so once
                // one caller has stored it, later ones skip the work.
                if (adShield.b == null) {
                    synchronized (zzbax.c) {
                        if (adShield.b == null) {
                            boolean enabled = false;
                            try {
                                enabled = ((Boolean) zzbjg.q3.c()).booleanValue();
                            } catch (IllegalStateException e) {
                            }
                            // enabled ends false if reading the flag throws IllegalStateException
                            // or the zzgae.a call throws anything. c is opened only after b is
                            // stored.
                            if (enabled) {
                                try {
                                    zzbax.d = zzgae.a(((zzbax) this.target).a.a, "ADSHIELD");
                                } catch (Throwable th4) {
                                    enabled = false;
                                }
                            }
                            ((zzbax) this.target).b = enabled;
                            zzbax.c.open();
                        }
                    }
                }
                return;
            case 16:
                ((zzbcn) this.target).c();
                return;
            case 17:
                zzbds reflectionTask = (zzbds) this.target;
                try {
                    zzbcg config = reflectionTask.a;
                    Objects.requireNonNull(config.d);
                    // Class and method names come from zzbbl.b applied to stored bytes and
                    // config.e, decoded as UTF-8; any of the caught failures leaves d unset.
                    Class loadedClass = config.c.loadClass(new String(zzbbl.b(reflectionTask.b, config.e), "UTF-8"));
                    if (loadedClass != null) {
                        Objects.requireNonNull(reflectionTask.a.d);
                        reflectionTask.d = loadedClass.getMethod(new String(zzbbl.b(reflectionTask.c, config.e), "UTF-8"), reflectionTask.e);
                    }
                } catch (zzbbk | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException e) {
                } finally {
                    // Counted down in finally, so threads waiting on f are released whether the
                    // lookup succeeded or failed.
                    reflectionTask.f.countDown();
                }
                return;
            case 18:
                ((zzbfi) this.target).d(3);
                return;
            case 19:
                AppBackgroundHelperListener appBackgroundHelperListener = (AppBackgroundHelperListener) this.target;
                synchronized (appBackgroundHelperListener.lock) {
                    // The switch to background happens only when the foreground flag is set and
                    // paused is true. It then clears the flag and calls y0(false) on every
                    // listener.
                    if (!appBackgroundHelperListener.foreground.get() || !appBackgroundHelperListener.paused) {
                        int logLevel = zze.b;
                        zzo.a("App is still foreground");
                    } else {
                        appBackgroundHelperListener.foreground.set(false);
                        int logLevel = zze.b;
                        zzo.a("App went background");
                        for (zzbga listener : (ArrayList<zzbga>) appBackgroundHelperListener.listeners) {
                            // One listener's exception is logged and does not stop the remaining
                            // listeners.
                            try {
                                listener.y0(false);
                            } catch (Exception e2) {
                                zzo.d("", e2);
                            }
                        }
                    }
                }
                return;
            case 20:
                ((zzbhn) this.target).d();
                return;
            case 21:
                zzbij logEvent = (zzbij) this.target;
                synchronized (logEvent) {
                    try {
                        zzbik logger = logEvent.c;
                        // Under the event's lock, the five logger calls run only while logger.b is
                        // set; a RemoteException from any of them is logged and skips the rest.
                        if (logger.b) {
                            logger.a.d4(logEvent.a);
                            logger.a.M(0);
                            logger.a.W(logEvent.b);
                            logger.a.p1();
                            logger.a.e();
                        }
                    } catch (RemoteException e3) {
                        zzo.b("Clearcut log failed", e3);
                    }
                }
                return;
            case 22:
                zzbjl csiReporter = (zzbjl) this.target;
                // take() blocks for the next event, and the only return is on interruption. Events
                // whose params have an empty a are skipped; the others merge the base and event
                // maps before reporting.
                while (true) {
                    zzbjv csiEvent;
                    zzbju csiParams;
                    try {
                        csiEvent = (zzbjv) csiReporter.a.take();
                        csiParams = csiEvent.b();
                    } catch (InterruptedException e4) {
                        int logLevel = zze.b;
                        zzo.g("CsiReporter:reporter interrupted", e4);
                        return;
                    }
                    if (!TextUtils.isEmpty(csiParams.a)) {
                        LinkedHashMap baseParams = csiReporter.b;
                        LinkedHashMap eventParams;
                        synchronized (csiEvent.c) {
                            zzt.C.h.a();
                            eventParams = csiEvent.b;
                        }
                        csiReporter.b(csiReporter.a(baseParams, eventParams), csiParams);
                    }
                }
            case 23:
                BillingServiceConnectionManager serviceConnectionManager = (BillingServiceConnectionManager) ((ServiceBinder) this.target).target;
                // Only a live service is unlinked, nulled and reported as disconnected. service is
                // cleared before notifyOnDisconnected runs, and bound is reset in every case.
                if ((IInterface) serviceConnectionManager.service != null) {
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    IInterface iInterface = (IInterface) serviceConnectionManager.service;
                    iInterface.asBinder().unlinkToDeath((ServiceDeathRecipient) serviceConnectionManager.deathRecipient, 0);
                    serviceConnectionManager.service = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    serviceConnectionManager.notifyOnDisconnected();
                }
                serviceConnectionManager.bound = false;
                return;
            case 24:
                zzbkf customTabs = (zzbkf) this.target;
                Context context = customTabs.c;
                // Binds only when there is a context, f is still null, a custom tabs package was
                // found, and that package is not this app. 33 is Context.BIND_AUTO_CREATE (1) plus
                // BIND_WAIVE_PRIORITY (32).
                if (context != null && customTabs.f == null) {
                    String tabsPackage = PackageResolver.findCustomTabsPackage(context);
                    if (tabsPackage != null) {
                        if (!tabsPackage.equals(context.getPackageName())) {
                            customTabs.a = context.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty(tabsPackage)) {
                                intent.setPackage(tabsPackage);
                            }
                            context.bindService(intent, customTabs, 33);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 25:
                ((zzbkl) this.target).d();
                return;
            case 26:
                zzbsg connection = (zzbsg) this.target;
                if (connection.a != null) {
                    connection.a.disconnect();
                    // After disconnecting, binder commands pending on this thread are flushed to
                    // the kernel driver.
                    Binder.flushPendingCommands();
                    return;
                }
                return;
            case 27:
                zze.k("maybeDestroy > Destroying engine.");
                zzbth engine = (zzbth) this.target;
                engine.e("/result", zzbqg.j);
                engine.j();
                return;
            case 28:
                BillingConnection billingConnection = ((TimeoutTask) this.target).connection;
                // On timeout the connection state is reset to 0, the failure is logged, and the
                // caller receives SERVICE_TIMEOUT.
                billingConnection.setConnectionState(0);
                billingConnection.logFailure(Constants.SERVICE_TIMEOUT, zzjs.EXECUTE_ASYNC_TIMEOUT);
                ((TimeoutTask) this.target).deliverResult(Constants.SERVICE_TIMEOUT);
                return;
            // Any type not listed, including values above 28 or negative bytes, clears flag f on a
            // zzcbr target.
            default:
                ((zzcbr) this.target).f.set(false);
                return;
        }
    }

    public TaskRunner(byte b, Object obj) {
        this.type = b;
        this.target = obj;
    }
}

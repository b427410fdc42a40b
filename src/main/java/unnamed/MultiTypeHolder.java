/*
 * Bundles many unrelated callbacks and helpers behind two untyped slots, primary and secondary,
 * whose contents are fixed by the constructor used and the kind byte it records. Each method casts
 * the slots to the types it expects, so only the methods that match how an instance was built can
 * run; the others fail with ClassCastException or NullPointerException. Methods that serve several
 * roles, such as f, l, u and toString, branch on kind. Some roles keep state in the slots across
 * calls: enqueue, poll and awaitNext treat them as the head and tail of a linked queue under the
 * instance lock, getVolleyCacheDir caches its File in primary, and onApplyWindowInsets reuses the
 * Rect held in primary.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.work.impl.model.WorkSpec;
import androidx.room.RoomSQLiteQuery;
import com.android.installreferrer.api.InstallReferrerClient;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.internal.ads.zzafr;
import com.google.android.gms.internal.ads.zzafs;
import com.google.android.gms.internal.ads.zzagi;
import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbup;
import com.google.android.gms.internal.ads.zzbxe;
import com.google.android.gms.internal.ads.zzbxh;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzcfw;
import com.google.android.gms.internal.ads.zzcgj;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzcgq;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcun;
import com.google.android.gms.internal.ads.zzcyl;
import com.google.android.gms.internal.ads.zzcza;
import com.google.android.gms.internal.ads.zzdck;
import com.google.android.gms.internal.ads.zzdge;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfj;
import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhn;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.selvalix.android.flapps.activities.ActivityMain;

import java.util.Collections;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MultiTypeHolder implements ValueSupplier, OnCompleteListener, zzay, zzafs, zzaun, zzcgq, MediationAdLoadCallback, zzhcv, zzhr, zzdjm, OnApplyWindowInsetsListener {
    /**
     * Set once by each constructor; f, l, u and toString pick their branch from it, and every
     * value that none of their cases names falls to the default branch.
     */
    public final byte kind;
    /**
     * The meaning of both slots depends entirely on the constructor; for example, the queue
     * methods use primary as head and secondary as tail, while the database methods expect a
     * WorkDatabase_Impl in primary.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 11 gets an event cache plus a synchronized settings list, used by recordEvent and
     * addEntry; every other kind, 5 included, gets an empty list and a no-op animator listener for
     * attachAnimatorListener.
     */
    public MultiTypeHolder(byte b) {
        this.kind = b;
        switch (b) {
            case 5:
            default:
                this.primary = new ArrayList<>();
                // The anonymous subclass overrides nothing, so every animator callback it receives
                // does nothing.
                this.secondary = new android.animation.AnimatorListenerAdapter() {
                };
                return;
            case 11:
                this.primary = new MemoryCache((byte) 20);
                // The wrapper is synchronized, so addEntry can append from several threads without
                // extra locking.
                this.secondary = Collections.synchronizedList(new MessageList(SettingsMessage.DEFAULT_INSTANCE.createList()));
                return;
        }
    }

    /**
     * Fills a fresh SettingsMessage builder from the arguments plus two clock readings and returns
     * it unbuilt, so callers such as addEntry can set more fields first. A null key, category or
     * label, or a type outside 1 to 8, throws NullPointerException.
     */
    public static SettingsMessageBuilder buildRequest(int type, String key, String category, String label) {
        SettingsMessageBuilder builder = (SettingsMessageBuilder) SettingsMessage.DEFAULT_INSTANCE.createBuilder();
        // builder.instance is read again after every copyOnWrite instead of keeping one reference,
        // so each write lands on whatever instance the builder holds after that call.
        builder.copyOnWrite();
        SettingsMessage message = (SettingsMessage) builder.instance;
        // getClass on a null key throws NullPointerException here, before the name is stored.
        key.getClass();
        message.bitField0_ |= 2;
        message.name_ = key;
        builder.copyOnWrite();
        message = (SettingsMessage) builder.instance;
        // throw null raises NullPointerException, so a type of 0 is rejected before the mode bit
        // is set.
        if (type == 0) {
            throw null;
        }
        int bits = message.bitField0_;
        int typeValue = 4;
        message.bitField0_ = bits | 4;
        // Maps the caller's type to a stored mode: 1 becomes 3, 2 keeps the preset 4, and 3 to 8
        // become 5 to 10 (so type 4 stores 6). Any other type throws NullPointerException.
        switch (type) {
            case 1:
                typeValue = 3;
                break;
            case 2:
                break;
            case 3:
                typeValue = 5;
                break;
            case 4:
                typeValue = 6;
                break;
            case 5:
                typeValue = 7;
                break;
            case 6:
                typeValue = 8;
                break;
            case 7:
                typeValue = 9;
                break;
            case 8:
                typeValue = 10;
                break;
            default:
                throw null;
        }
        message.mode_ = typeValue;
        // expiresAt_ gets time since boot from SystemClock, which never moves backwards, while
        // updatedAt_ below gets wall-clock time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        builder.copyOnWrite();
        message = (SettingsMessage) builder.instance;
        message.bitField0_ |= 0x10;
        message.expiresAt_ = elapsedRealtime;
        long currentTimeMillis = System.currentTimeMillis();
        builder.copyOnWrite();
        message = (SettingsMessage) builder.instance;
        message.bitField0_ = 8 | message.bitField0_;
        message.updatedAt_ = currentTimeMillis;
        builder.copyOnWrite();
        message = (SettingsMessage) builder.instance;
        category.getClass();
        message.bitField0_ |= 0x20;
        message.region_ = category;
        builder.copyOnWrite();
        message = (SettingsMessage) builder.instance;
        label.getClass();
        message.bitField0_ |= 0x40;
        message.locale_ = label;
        return builder;
    }

    /**
     * Builds a new SQLiteEventStore on every call, from a fresh wall clock and uptime clock, the
     * library's default store config and the value supplied by primary.
     */
    @Override
    public final Object getValue() {
        com.google.android.datatransport.runtime.time.WallTimeClock multiRoleHandler2 = new com.google.android.datatransport.runtime.time.WallTimeClock();
        com.google.android.datatransport.runtime.time.UptimeClock registry = new com.google.android.datatransport.runtime.time.UptimeClock();
        // Primary's value is fetched right away, once per call.
        Object obj2 = ((ValueSupplier) this.primary).getValue();
        ValueSupplier valueSupplier = (ValueSupplier) this.secondary;
        Object provider = obj2;
        // The transport library keeps its store config package-private.
        Object defaultFactory = Reflect.getStatic("com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig", "DEFAULT");
        // Secondary is wrapped in a lambda, so its String is read only when the store asks for it,
        // not while the store is being built.
        return com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory.newInstance(multiRoleHandler2, registry, defaultFactory, provider, () -> (String) valueSupplier.getValue());
    }

    /**
     * Passes 0 and the shared array zzfm.b to z on the zzeu in secondary.
     */
    @Override
    public final void b() {
        byte[] bytes = zzfm.b;
        int length = bytes.length;
        ((zzeu) this.secondary).z(0, bytes);
    }

    /**
     * Appends to a singly linked queue whose head is in primary and tail in secondary. Both slots
     * are null together or set together, so a head without a tail means the queue was corrupted.
     */
    public final synchronized void enqueue(PoolEntry poolEntry) {
        PoolEntry poolEntry2 = (PoolEntry) this.secondary;
        if (poolEntry2 != null) {
            poolEntry2.next = poolEntry;
            this.secondary = poolEntry;
        } else {
            // Reached only with an empty tail; an existing head here breaks the invariant and is
            // reported instead of being overwritten.
            if (((PoolEntry) this.primary) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.secondary = poolEntry;
            this.primary = poolEntry;
        }
        // Wakes any thread blocked in awaitNext on this same monitor.
        this.notifyAll();
    }

    /**
     * Forwards the stored pair to the listener: primary as the event name and secondary as its
     * data.
     */
    @Override
    public final void i(Object obj) {
        ((AppEventListener) obj).onAppEvent((String) this.primary, (String) this.secondary);
    }

    /**
     * For kind 6: lets the ViewGroup in secondary apply the insets first, then reports to the
     * parent only the system-window insets that no child left unused. For example, a top inset of
     * 48 where one child leaves 48 and another leaves 0 returns a top of 0.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewGroup viewGroup = (ViewGroup) this.secondary;
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // Insets the view itself consumed are returned as they are, and the children are not
        // visited.
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = (Rect) this.primary;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        // The Rect in primary starts at the view's insets and is lowered to the smallest value any
        // child leaves on each side; it is reused on every call.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child gets the same applied insets, not what earlier siblings left, so
            // children do not affect one another.
            WindowInsetsCompat consumeChildInsets = ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), applied);
            rect.left = Math.min(consumeChildInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(consumeChildInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(consumeChildInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(consumeChildInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Searches the next bytes after the input position for pack headers and their SCR values,
     * converting each value with primary's d. It returns as soon as it meets an SCR past
     * targetTimestamp, or one within 100000 of it; otherwise it reports the last SCR seen, or
     * zzafr.d if there was none.
     */
    @Override
    public final zzafr g(zzagi input, long targetTimestamp) {
        long inputPosition = input.n();
        // At most 20000 bytes are read: with 5000 bytes between inputPosition and input.q(), only
        // 5000 are searched.
        int bytesToSearch = (int) Math.min(20000L, input.q() - inputPosition);
        zzeu packetBuffer = (zzeu) this.secondary;
        packetBuffer.y(bytesToSearch);
        input.M(0, bytesToSearch, packetBuffer.a);
        int endOfLastPacketPosition = -1;
        int startOfLastScrPosition = -1;
        // This value serves as the no-time marker, both for "no SCR seen yet" and for an SCR that
        // readScr could not read.
        long lastScrTime = -9223372036854775807L;
        while (packetBuffer.B() >= 4) {
            byte[] data = packetBuffer.a;
            // 442 is the pack header start code
            if (ByteUtils.peekInt(packetBuffer.b, data) != 442) {
                packetBuffer.E(1);
                continue;
            }
            packetBuffer.E(4);
            long scrValue = ScrReader.readScr(packetBuffer);
            if (scrValue != -9223372036854775807L) {
                long scrTime = ((zzfj) this.primary).d(scrValue);
                if (scrTime > targetTimestamp) {
                    // The first SCR found is already past the target, so the result carries that
                    // time and the position where the search began.
                    if (lastScrTime == -9223372036854775807L) {
                        return new zzafr(-1, scrTime, inputPosition);
                    }
                    // An earlier SCR was not past the target, so the result points at the position
                    // of the last one, relative to the input start.
                    return new zzafr(0, -9223372036854775807L, inputPosition + startOfLastScrPosition);
                }
                lastScrTime = scrTime;
                startOfLastScrPosition = packetBuffer.b;
                // Close enough: with a target of 500000, an SCR converting to 420000 gives 520000,
                // which is greater, so the search stops at this pack.
                if (100000L + lastScrTime > targetTimestamp) {
                    return new zzafr(0, -9223372036854775807L, inputPosition + startOfLastScrPosition);
                }
            }
            // Read before the pack is skipped; each truncated case below goes to this limit, which
            // ends the outer scan.
            int limit = packetBuffer.c;
            // skips the rest of the current pack: stuffing, system header and PES packets
            skipPack: {
                if (packetBuffer.B() < 10) {
                    packetBuffer.D(limit);
                } else {
                    packetBuffer.E(9);
                    // Only the low three bits count, so stuffing ranges from 0 to 7 bytes.
                    int stuffingLength = packetBuffer.I() & 7;
                    if (packetBuffer.B() < stuffingLength) {
                        packetBuffer.D(limit);
                    } else {
                        packetBuffer.E(stuffingLength);
                        if (packetBuffer.B() >= 4) {
                            byte[] headerData = packetBuffer.a;
                            // An optional header follows the stuffing; it is skipped using the
                            // length read just after its code, and a length longer than the data
                            // left ends the scan.
                            if (ByteUtils.peekInt(packetBuffer.b, headerData) == 443) {
                                packetBuffer.E(4);
                                int systemHeaderLength = packetBuffer.J();
                                if (packetBuffer.B() < systemHeaderLength) {
                                    packetBuffer.D(limit);
                                    break skipPack;
                                }
                                packetBuffer.E(systemHeaderLength);
                            }
                            while (packetBuffer.B() >= 4) {
                                byte[] packetData = packetBuffer.a;
                                int nextStartCode = ByteUtils.peekInt(packetBuffer.b, packetData);
                                // Stops at the next pack header, at 441, or at any value whose
                                // upper 24 bits are not 1, which leaves the outer loop to resync
                                // from here.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.E(4);
                                if (packetBuffer.B() < 2) {
                                    packetBuffer.D(limit);
                                    break;
                                }
                                int pesPacketLength = packetBuffer.J();
                                // Math.min keeps a packet length larger than the data left from
                                // moving past the buffered bytes.
                                packetBuffer.D(Math.min(packetBuffer.c, packetBuffer.b + pesPacketLength));
                            }
                        } else {
                            packetBuffer.D(limit);
                        }
                    }
                }
            }
            // Only packs that are fully walked move this mark; it becomes the end position in the
            // final result.
            endOfLastPacketPosition = packetBuffer.b;
        }
        // No SCR passed the target in the searched range, so the result gives the last time seen
        // and the end of the last complete pack.
        if (lastScrTime != -9223372036854775807L) {
            return new zzafr(-2, lastScrTime, inputPosition + endOfLastPacketPosition);
        }
        return zzafr.d;
    }

    /**
     * Removes and returns the head, or null if the queue is empty. Clearing the tail when the last
     * entry leaves keeps the both-null invariant that enqueue checks.
     */
    public final synchronized PoolEntry poll() {
        PoolEntry poolEntry = (PoolEntry) this.primary;
        if (poolEntry != null) {
            this.primary = poolEntry.next;
            if (((PoolEntry) this.primary) == null) {
                this.secondary = null;
            }
        }
        return poolEntry;
    }

    /**
     * Blocks at most one second, and only when the queue is empty; wait releases the lock so
     * enqueue can run. It can still return null after a timeout or a spurious wakeup.
     */
    public final synchronized PoolEntry awaitNext() throws InterruptedException {
        if (((PoolEntry) this.primary) == null) {
            this.wait(1000L);
        }
        return poll();
    }

    /**
     * Stores the config and returns this, so it can be chained before buildRequestConfig.
     */
    @Override
    public final MultiTypeHolder c(zzbs zzbs) {
        this.secondary = zzbs;
        return this;
    }

    // A child scope of primary with secondary's name bound to zzap
    public final zzg createRequest(zzap zzap) {
        zzg child = ((zzg) this.primary).a();
        child.e((String) this.secondary, zzap);
        return child;
    }

    /**
     * Requires c to have been called first. Without a config it reports the failure through
     * Log2.fail and, if that call returns, gives back null.
     */
    public final HolderSource buildRequestConfig() {
        zzbs config = (zzbs) this.secondary;
        if (config != null) {
            return new HolderSource((ResultHolder) this.primary, config);
        }
        Log2.fail(String.valueOf(zzbs.class.getCanonicalName()).concat(" must be set"));
        return null;
    }

    /**
     * Built on the first call and cached in primary. new File does not create the directory on
     * disk.
     */
    // The ads SDK's Volley cache directory
    public final File getVolleyCacheDir() {
        File file = (File) this.primary;
        if (file != null) {
            return file;
        }
        File file2 = new File(((Context) this.secondary).getCacheDir(), "volley");
        this.primary = file2;
        return file2;
    }

    /**
     * Removes primary's TaskCompletionSource from secondary's collection once the task finishes,
     * whether it succeeded, failed or was cancelled; the task itself is not read.
     */
    @Override
    public final void onComplete(Task task) {
        ((zaad) this.secondary).b.remove((TaskCompletionSource) this.primary);
    }

    /**
     * Sends adError.a() to the x method of the listener in primary, cast by kind: 21 to zzbxh, 22
     * to zzbxn, any other kind to zzbxe.
     */
    @Override
    public final void f(AdError adError) {
        switch (this.kind) {
            case 21:
                try {
                    ((zzbxh) this.primary).x(adError.a());
                    return;
                } catch (RemoteException e) {
                    // The RemoteException is only logged, so a failed callback never reaches the
                    // caller.
                    zzo.d("", e);
                    return;
                }
            case 22:
                try {
                    ((zzbxn) this.primary).x(adError.a());
                    return;
                } catch (RemoteException e2) {
                    zzo.d("", e2);
                    return;
                }
            default:
                try {
                    ((zzbxe) this.primary).x(adError.a());
                    return;
                } catch (RemoteException e3) {
                    zzo.d("", e3);
                    return;
                }
        }
    }

    /**
     * Success callback whose handling depends on kind; u is its failure counterpart for the same
     * kinds.
     */
    @Override
    public final void l(Object value) {
        switch (this.kind) {
            case 24:
                ((zzcgs) this.primary).i(value);
                return;
            case 26: {
                String key = (String) this.primary;
                String result = (String) value;
                zzcun controller = (zzcun) this.secondary;
                List list = controller.a();
                zzdck listeners = controller.F;
                zzcfw info = controller.J;
                // Builds a URL list from the controller's fields together with primary's key and
                // the returned string, then hands the list and the controller's reporter to
                // controller.y.
                ArrayList urls = controller.x.b(controller.v, controller.w, false, key, result, list, listeners, info);
                zzdge reporter = controller.E;
                controller.y.a(urls, reporter);
                return;
            }
            case 27: {
                zzcza adLoader = (zzcza) this.secondary;
                zzcyl loadedAd = (zzcyl) value;
                // The PendingAction is queued on the executor before the handler sees the loaded
                // ad, so its order against the handler call depends on the executor.
                zzcgj.f.execute(new PendingAction((byte) 14, adLoader));
                ((AdLoadHandler) this.primary).l(loadedAd);
                return;
            }
            // Every kind without its own case passes the View in primary and the value to the
            // zzdqm in secondary.
            default:
                ((zzdqm) this.secondary).r((View) this.primary, (zzeml) value);
                return;
        }
    }

    /**
     * Failure callback: kind 26 builds the same URL list as l but with a null result and no
     * reporter, and kind 27 queues the same PendingAction before passing the error on.
     */
    @Override
    public final void u(Throwable th) {
        switch (this.kind) {
            case 24:
                ((zzcgq) this.secondary).a_7();
                return;
            case 26: {
                zzcun controller = (zzcun) this.secondary;
                ArrayList urls = controller.x.b(controller.v, controller.w, false, (String) this.primary, null, controller.a(), controller.F, controller.J);
                controller.y.a(urls, null);
                return;
            }
            case 27: {
                zzcza adLoader = (zzcza) this.secondary;
                zzcgj.f.execute(new PendingAction((byte) 14, adLoader));
                ((AdLoadHandler) this.primary).u(th);
                return;
            }
            default: {
                FlagSetting flagKey = zzbjg.p6;
                // Other kinds log the error only when flag p6 is on; otherwise it is dropped.
                if ((Boolean) zzba.e.c.a(flagKey)) {
                    zzt.C.h.g("omid native display exp", th);
                }
                return;
            }
        }
    }

    /**
     * Returns null both when no row has the key and when the stored long_value is SQL NULL.
     */
    public Long getLongPreference(String str) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
        RoomSQLiteQuery s = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        s.bindString(1, str);
        // The check runs before the query, so if it throws, no cursor or statement has been
        // opened.
        workDatabase.assertNotSuspendingTransaction();
        Cursor u = workDatabase.query(s);
        try {
            return u.moveToFirst() && !u.isNull(0) ? Long.valueOf(u.getLong(0)) : null;
        } finally {
            u.close();
            s.release();
        }
    }

    /**
     * For kind 3: runs withBillingClient with true and a new ResultDispatcher on the handler
     * stored as the context of secondary's Bookmarks.
     */
    public void runPending() {
        Bookmarks bookmarks = (Bookmarks) this.secondary;
        ((AdLoadHandler) bookmarks.context).withBillingClient(true, new ResultDispatcher((byte) 4, bookmarks));
    }

    /**
     * Only type 4 honours enabled; for other types the flag is ignored. An invalid type throws
     * inside buildRequest, so nothing is appended.
     */
    public void addEntry(int type, String key, String category, String label, boolean enabled) {
        MessageBuilder builder = buildRequest(type, key, category, label);
        if (type == 4 && enabled) {
            builder.copyOnWrite();
            SettingsMessage settingsMessage = (SettingsMessage) builder.instance;
            settingsMessage.bitField0_ |= 128;
            settingsMessage.enabled_ = true;
        }
        // The message is built before being appended to secondary, which for kind 11 is the
        // synchronized settings list.
        SettingsMessage generateInternal = (SettingsMessage) builder.generateInternal();
        ((List) this.secondary).add(generateInternal);
    }

    /**
     * Kind 8 prints the two Insets in primary and secondary as lower and upper bounds; other kinds
     * use Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 8:
                return "Bounds{lower=" + ((androidx.core.graphics.Insets) this.primary) + " upper=" + ((androidx.core.graphics.Insets) this.secondary) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Starts a new event for key in primary's cache. An entry already in state 1 or 2 is left as
     * it is; one in state 0 is closed by first recording its elapsed time as type 7, then a type 1
     * entry is recorded and a fresh entry replaces it.
     */
    public void recordEvent(String key, String category, String label) {
        EventMap eventMap = (EventMap) ((MemoryCache) this.primary).entries;
        EventEntry eventEntry = (EventEntry) eventMap.get(key);
        if (eventEntry != null) {
            int state = eventEntry.state;
            // The existing entry is not replaced; only the scheduler is triggered.
            if (state == 1 || state == 2) {
                AppHelper.scheduleWithBestScheduler(0L);
                return;
            }
        }
        if (eventEntry != null && eventEntry.state == 0) {
            long start = System.currentTimeMillis();
            long timestamp = eventEntry.timestamp;
            long duration = start - timestamp;
            // A timestamp 1000 with the clock now 4000 gives start 1000 and duration 3000. If the
            // clock has gone back, the duration is clamped to 0 and start keeps the current time.
            if (duration < 0L) {
                duration = 0L;
            } else {
                start = timestamp;
            }
            String formatted = MemoryCache.formatDuration(start, duration);
            // The closing record uses the old entry's category, not the new one passed in.
            Analytics2.INSTANCE.addEntry(7, key, eventEntry.category, formatted, false);
        }
        Analytics2.INSTANCE.addEntry(1, key, category, label, false);
        EventEntryBuilder builder = (EventEntryBuilder) EventEntry.DEFAULT_INSTANCE.createBuilder();
        long currentTimeMillis = System.currentTimeMillis();
        builder.copyOnWrite();
        EventEntry entry = (EventEntry) builder.instance;
        entry.bitField0 |= 2;
        entry.timestamp = currentTimeMillis;
        // The new entry starts in state 0, so the next call for the same key closes it with a
        // duration.
        builder.setState(0);
        builder.copyOnWrite();
        entry = (EventEntry) builder.instance;
        category.getClass();
        entry.bitField0 |= 4;
        entry.category = category;
        builder.copyOnWrite();
        entry = (EventEntry) builder.instance;
        label.getClass();
        entry.bitField0 |= 8;
        entry.label = label;
        // put replaces any earlier entry for this key.
        eventMap.put(key, (EventEntry) builder.generateInternal());
        AppHelper.scheduleWithBestScheduler(0L);
    }

    /**
     * Wraps secondary's bytes in a zzhn source and combines it, with the byte count, with a fresh
     * source from the zzhr factory in primary.
     */
    @Override
    public final zzhs a() {
        int i = zzcku.N;
        zzhs upstream = ((zzhr) this.primary).a();
        byte[] bArr;
        zzhn source = new zzhn(bArr = (byte[]) this.secondary);
        int length = bArr.length;
        return new ChunkedDataSource(source, length, upstream);
    }

    /**
     * Throws EncodingException when primary holds no encoder for the item's class.
     */
    public void encodeTo(Object encodedItem, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        HashMap hashMap;
        // The protobuf encoder context is package-private in firebase-encoders-proto.
        com.google.firebase.encoders.ObjectEncoderContext streamEncoder = (com.google.firebase.encoders.ObjectEncoderContext) Reflect.make("com.google.firebase.encoders.proto.ProtobufDataEncoderContext", byteArrayOutputStream, hashMap = (HashMap) this.primary, (HashMap) this.secondary, null);
        // The lookup uses the exact runtime class, so a subclass does not match an encoder
        // registered for its superclass.
        com.google.firebase.encoders.ObjectEncoder encoder = (com.google.firebase.encoders.ObjectEncoder) hashMap.get(encodedItem.getClass());
        if (encoder == null) {
            throw new com.google.firebase.encoders.EncodingException("No encoder for " + String.valueOf(encodedItem.getClass()));
        }
        encoder.encode(encodedItem, streamEncoder);
    }

    /**
     * Renders one page to a new white bitmap scaled by the screen's densityDpi over 172 and closes
     * the page before returning. The caller owns the bitmap; the renderer in primary stays open.
     */
    public Bitmap renderPage(int i) {
        PdfRenderer.Page openPage = ((PdfRenderer) this.primary).openPage(i);
        Context context = (Context) this.secondary;
        // Integer division rounds down: a page 612 wide at densityDpi 344 gives 612 * 344 / 172 =
        // 1224 pixels.
        Bitmap createBitmap = Bitmap.createBitmap((openPage.getWidth() * context.getResources().getDisplayMetrics().densityDpi) / 172, (openPage.getHeight() * context.getResources().getDisplayMetrics().densityDpi) / 172, Bitmap.Config.ARGB_8888);
        // -1 as an ARGB int is opaque white, so transparent parts of the page render on white.
        createBitmap.eraseColor(-1);
        openPage.render(createBitmap, null, null, 1);
        // The page is closed here, since a PdfRenderer allows only one open page at a time.
        openPage.close();
        return createBitmap;
    }

    /**
     * Returns the distinct tags for the given id, in the order the cursor yields them.
     */
    public ArrayList getTagsForWorkSpec(String str) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
        RoomSQLiteQuery s = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // With a null id the query compares against NULL, which matches no row in SQL, so the
        // result is empty.
        if (str == null) {
            s.bindNull(1);
        } else {
            s.bindString(1, str);
        }
        workDatabase.assertNotSuspendingTransaction();
        Cursor u = workDatabase.query(s);
        ArrayList arrayList;
        try {
            // getCount sizes the list up front; the cursor is closed and the query released even
            // if reading throws.
            arrayList = new ArrayList<>(u.getCount());
            while (u.moveToNext()) {
                arrayList.add(u.getString(0));
            }
        } finally {
            u.close();
            s.release();
        }
        return arrayList;
    }

    /**
     * Fails the zzcgo in primary with a zzbup naming the missing JavascriptEngine, then calls d on
     * the zzbug in secondary.
     */
    @Override
    public void a_7() {
        zze.k("callJs > getEngine: Promise rejected");
        zzbup error = new zzbup("Unable to obtain a JavascriptEngine.");
        ((zzcgo) this.primary).b(error);
        ((zzbug) this.secondary).d();
    }

    /**
     * Stores obj in primary and obj2 in secondary for any kind.
     */
    public MultiTypeHolder(Object obj, Object obj2, byte b) {
        this.kind = b;
        switch (b) {
            default:
                this.primary = obj;
                this.secondary = obj2;
                return;
        }
    }

    /**
     * The insert runs between beginTransaction() and endTransaction(). endTransaction() runs even
     * when insert throws, and setTransactionSuccessful() is then skipped.
     */
    public void insertInTransaction(WorkSpec workSpec) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
        // The check runs before beginTransaction, so if it throws, no transaction is left open.
        workDatabase.assertNotSuspendingTransaction();
        workDatabase.beginTransaction();
        try {
            ((androidx.room.EntityInsertionAdapter) this.secondary).insert(workSpec);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }

    /**
     * Response code 0 hands the client to handleServiceResponse, 3 only logs a warning, and other
     * codes do nothing more; every path then closes the client and releases the latch.
     */
    public void onReferrerResponse(int i) {
        InstallReferrerClient referrerRequest = (InstallReferrerClient) this.primary;
        InstallReferrerManager installReferrerManager = (InstallReferrerManager) this.secondary;
        if (i == 0) {
            try {
                // Exceptions here are logged, so the connection is still closed and the latch
                // counted down afterwards.
                InstallReferrerManager.handleServiceResponse(installReferrerManager, referrerRequest);
            } catch (Exception e) {
                Logger2.error("handle_referrer_resp", e);
            }
        } else if (i == 3) {
            Logger2.warn("developer error");
        }
        // The latch counts down last, so threads waiting on it see the client closed (it unbinds
        // from the service and drops its listener).
        referrerRequest.endConnection();
        installReferrerManager.connectedLatch.countDown();
    }

    /**
     * Adds the shared listener in secondary to the animator and appends a new DialogListener to
     * primary, so the list grows by one on each call.
     */
    public void attachAnimatorListener(ValueAnimator valueAnimator) {
        DialogListener dialogListener = new DialogListener((byte) 23);
        valueAnimator.addListener((android.animation.Animator.AnimatorListener) this.secondary);
        ((ArrayList) this.primary).add(dialogListener);
    }

    /**
     * Kind 17, used by getVolleyCacheDir; primary starts null so the directory is built on first
     * use.
     */
    public MultiTypeHolder(Context context) {
        this.kind = 17;
        this.secondary = context;
        this.primary = null;
    }

    /**
     * Kind 10, used by onReferrerResponse; the Context argument is not stored.
     */
    public MultiTypeHolder(InstallReferrerManager installReferrerManager, Context context, InstallReferrerClient referrerRequest) {
        this.kind = 10;
        this.secondary = installReferrerManager;
        this.primary = referrerRequest;
    }

    /**
     * Kind 16, used by g; secondary is a fresh zzeu that g reuses between calls.
     */
    public MultiTypeHolder(zzfj zzfj) {
        this.kind = 16;
        this.primary = zzfj;
        this.secondary = new zzeu();
    }

    /**
     * The first argument is not stored; obj2 goes to primary and obj3 to secondary.
     */
    public MultiTypeHolder(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        switch (b) {
            default:
                this.primary = obj2;
                this.secondary = obj3;
                return;
        }
    }

    /**
     * Kind 15; secondary stays null until c supplies the config that buildRequestConfig requires.
     */
    public MultiTypeHolder(ResultHolder resultHolder) {
        this.kind = 15;
        this.primary = resultHolder;
    }

    /**
     * Both slots stay null whatever the kind, and z is not stored.
     */
    public MultiTypeHolder(boolean z, byte b) {
        this.kind = b;
        switch (b) {
            case 4:
                return;
            default:
                return;
        }
    }

    /**
     * Kind 14; primary stays null.
     */
    public MultiTypeHolder(LinkedHandle linkedHandle) {
        this.kind = 14;
        this.secondary = linkedHandle;
    }

    /**
     * Kind 3; runPending reads the Bookmarks in secondary.
     */
    public MultiTypeHolder(ActivityMain activity, Bookmarks bookmarks) {
        this.kind = 3;
        this.primary = activity;
        this.secondary = bookmarks;
    }

    /**
     * Kind 9 pairs the database with the preference insertion adapter; every other kind gets the
     * work tag adapter.
     */
    public MultiTypeHolder(WorkDatabase_Impl workDatabase, byte b) {
        this.kind = b;
        switch (b) {
            case 9:
                this.primary = workDatabase;
                // The adapter is taken from a private field of a new DAO by reflection, so
                // renaming that field in the library would break this lookup.
                this.secondary = Reflect.get(new androidx.work.impl.model.PreferenceDao_Impl(workDatabase), "__insertionAdapterOfPreference");
                return;
            default:
                this.primary = workDatabase;
                this.secondary = Reflect.get(new androidx.work.impl.model.WorkTagDao_Impl(workDatabase), "__insertionAdapterOfWorkTag");
                return;
        }
    }

    /**
     * The order is reversed here: obj goes to secondary and obj2 to primary.
     */
    public MultiTypeHolder(byte b, Object obj, Object obj2, boolean z) {
        this.kind = b;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Kind 6, used by onApplyWindowInsets; the Rect is created once and reused by every call.
     */
    public MultiTypeHolder(ViewGroup viewCompatHelper) {
        this.kind = 6;
        this.secondary = viewCompatHelper;
        this.primary = new Rect();
    }
}

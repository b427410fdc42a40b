/*
 * Builds asynchronous ad signal requests for the view, query and click cases, and records recent
 * touch input so it can be attached to click requests. Methods c, d and f each get a
 * ConsentHttpClient from clientProvider through zzgia.a. Each fills that client with signals from
 * signalFactory and a zzgff type, then builds and starts it and returns the resulting
 * SignalFuture. Touch state lives in the zzghs object taken from gestureHolder: e fills it and f
 * drains it. Both lock that object, so recording and snapshotting never interleave. Method b
 * instead hands a SignalTask to zzhcy.c together with executor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzgei;
import com.google.android.gms.internal.ads.zzgff;
import com.google.android.gms.internal.ads.zzggu;
import com.google.android.gms.internal.ads.zzghq;
import com.google.android.gms.internal.ads.zzghr;
import com.google.android.gms.internal.ads.zzghs;
import com.google.android.gms.internal.ads.zzgia;
import com.google.android.gms.internal.ads.zzgqc;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzinq;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class AdSignalProvider implements zzggu {
    public final ExecutorService executor;
    public final LazyProvider clientProvider;
    public final zzgei config;
    public final zzgqc signalFactory;
    public final zzinq clickSignalSource;
    public final zzinq gestureHolder;
    public final zzinq viewSignalSource;

    public AdSignalProvider(ExecutorService executorService, zzinq viewSignalSource, zzinq clickSignalSource, zzgqc signalFactory, zzinq gestureHolder, LazyProvider clientProvider, zzgei config) {
        this.executor = executorService;
        this.viewSignalSource = viewSignalSource;
        this.clickSignalSource = clickSignalSource;
        this.signalFactory = signalFactory;
        this.gestureHolder = gestureHolder;
        this.clientProvider = clientProvider;
        this.config = config;
    }

    @Override
    public final int h() {
        return 2;
    }

    @Override
    public final String a() {
        return "1.904631200";
    }

    @Override
    public final SignalFuture b() {
        return zzhcy.c(new SignalTask((byte) 7, this), this.executor);
    }

    @Override
    public final SignalFuture c(Context context, View view, Activity activity) {
        ConsentHttpClient request = ((zzgia) clientProvider.create()).a(context);
        request.view = view;
        request.activity = activity;
        // clickInfo is "" when config.X() returns false and null when it returns true.
        request.clickInfo = true != config.X() ? "" : null;
        request.signals = signalFactory.b(context, view);
        request.setExtra(zzaza.F0());
        request.signalType = zzgff.VIEW;

        return request.build().createTask().start();
    }

    @Override
    public final SignalFuture d(Context context) {
        ConsentHttpClient request = ((zzgia) clientProvider.create()).a(context);
        request.signals = signalFactory.a();
        request.setExtra(zzaza.F0());
        request.signalType = zzgff.QUERY;

        return request.build().createTask().start();
    }

    @Override
    public final SignalFuture f(Context context, String clickInfo, View view) {
        // f starts from the map returned by signalFactory.c() and adds gesture entries under the
        // keys nv, oe and ro before building the click request.
        HashMap collectedSignals = signalFactory.c();
        zzghs gestureState = (zzghs) gestureHolder.b();
        // The snapshot and the reset happen in one locked block, so an event recorded by e cannot
        // land between the copy and the clear and be lost.
        synchronized (gestureState) {
            MotionEvent motionEvent = gestureState.b;
            if (motionEvent != null) {
                // A copy is stored because the held event is recycled a few lines below; storing
                // it directly would leave a recycled event in the map.
                collectedSignals.put("nv", MotionEvent.obtain(motionEvent));
            }
            collectedSignals.put("oe", gestureState.c);
            ArrayDeque arrayDeque = gestureState.a;
            // Copying into a sized array keeps the queued entries after the deque is cleared two
            // lines later.
            collectedSignals.put("ro", arrayDeque.toArray(new zzghr[arrayDeque.size()]));
            // Resetting c, emptying the deque and dropping b means each click reports only input
            // recorded since the previous click.
            gestureState.c = new zzghq();
            arrayDeque.clear();
            MotionEvent motionEvent2 = gestureState.b;
            if (motionEvent2 != null) {
                motionEvent2.recycle();
                gestureState.b = null;
            }
        }
        ConsentHttpClient request = ((zzgia) clientProvider.create()).a(context);
        request.view = view;
        // Click requests carry no activity, unlike the view request built in c.
        request.activity = null;
        request.clickInfo = clickInfo;
        request.signals = collectedSignals;
        request.signalType = zzgff.CLICK;
        request.setExtra(zzaza.F0());

        return request.build().createTask().start();
    }

    @Override
    public final void e(InputEvent inputEvent) {
        // Other input events, such as key events, are ignored.
        if (inputEvent instanceof MotionEvent) {
            zzghs gestureState = (zzghs) gestureHolder.b();
            MotionEvent motionEvent = (MotionEvent) inputEvent;
            synchronized (gestureState) {
                // Action 1 is MotionEvent.ACTION_UP. Only the latest up event is kept, as a copy,
                // and the previous copy is released with recycle before it is replaced.
                if (motionEvent.getAction() == 1) {
                    if (gestureState.b != null) {
                        gestureState.b.recycle();
                    }
                    gestureState.b = MotionEvent.obtain(motionEvent);
                }
                gestureState.c.a(motionEvent);
                ArrayDeque arrayDeque = gestureState.a;
                // The deque is capped at six entries: at size 6 the oldest entry is removed before
                // the new one is added, so the size goes 6, then 5, then back to 6.
                if (arrayDeque.size() >= 6) {
                    arrayDeque.remove();
                }
                arrayDeque.add(new zzghr(motionEvent));
            }
        }
    }
}

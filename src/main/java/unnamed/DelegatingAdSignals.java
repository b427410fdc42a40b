/*
 * Implements zzggu by forwarding most calls to the object from delegateSource, while b() builds
 * its result from one of two other sources. Each source is looked up through b() on every call
 * rather than cached here. preferFirst is fixed at construction and chooses which chain b()
 * builds. Every step of both chains runs on DirectExecutor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzggu;
import com.google.android.gms.internal.ads.zzgmf;
import com.google.android.gms.internal.ads.zzgnz;
import com.google.android.gms.internal.ads.zzhcq;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzinq;

public final class DelegatingAdSignals implements zzggu {
    public final zzinq firstSource;
    public final zzinq delegateSource;
    public final zzinq fallbackSource;
    public final boolean preferFirst;
    public final long timeoutMillis;

    public DelegatingAdSignals(zzinq firstSource, zzinq delegateSource, zzinq fallbackSource, boolean preferFirst, long timeoutMillis) {
        this.firstSource = firstSource;
        this.delegateSource = delegateSource;
        this.fallbackSource = fallbackSource;
        this.preferFirst = preferFirst;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String a() {
        // Resolves delegateSource again for each call; c, d, e, f and h do the same.
        return ((zzgmf) this.delegateSource.b()).a();
    }

    @Override
    public final ListenableFuture b() {
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // Takes the token future from firstSource and registers ErrorHandlers.FALLBACK_FIRST for
        // any Throwable. It then passes the result through ResultMapper kind 1 and then kind 2, in
        // that order.
        if (this.preferFirst) {
            ListenableFuture adRequestToken = ((SignalProvider) this.firstSource.b()).a();
            ListenableFuture wrapped = zzhcq.s(adRequestToken);
            ListenableFuture withFallback = zzhcy.e(wrapped, Throwable.class, ErrorHandlers.FALLBACK_FIRST, directExecutor);
            ResultMapper tokenMapper = new ResultMapper(this, (byte) 1);
            ListenableFuture mapped = zzhcy.h(withFallback, tokenMapper, directExecutor);
            ResultMapper tokenMapper2 = new ResultMapper(this, (byte) 2);
            return zzhcy.h(mapped, tokenMapper2, directExecutor);
        }

        // With preferFirst false, fallbackSource feeds a chain with ErrorHandlers.FALLBACK_SECOND
        // and ResultMapper kind 0. An AdCallback listener is attached to the mapped future before
        // it is returned.
        ListenableFuture adRequestToken = ((zzgnz) this.fallbackSource.b()).a();
        ListenableFuture wrapped = zzhcq.s(adRequestToken);
        ListenableFuture withFallback = zzhcy.e(wrapped, Throwable.class, ErrorHandlers.FALLBACK_SECOND, directExecutor);
        ResultMapper tokenMapper = new ResultMapper(this, (byte) 0);
        ListenableFuture mapped = zzhcy.h(withFallback, tokenMapper, directExecutor);
        AdCallback adCallback = new AdCallback((byte) 25, this);
        // The caller receives the same mapped future the listener watches, so both see the same
        // outcome.
        mapped.addListener(adCallback, directExecutor);
        return mapped;
    }

    @Override
    public final ListenableFuture c(Context context, View view, Activity activity) {
        return ((zzgmf) this.delegateSource.b()).c(context, view, activity);
    }

    @Override
    public final ListenableFuture d(Context context) {
        return ((zzgmf) this.delegateSource.b()).d(context);
    }

    @Override
    public final void e(InputEvent event) {
        ((zzgmf) this.delegateSource.b()).e(event);
    }

    @Override
    public final ListenableFuture f(Context context, String format, View view) {
        return ((zzgmf) this.delegateSource.b()).f(context, format, view);
    }

    @Override
    public final int h() {
        return ((zzgmf) this.delegateSource.b()).h();
    }
}

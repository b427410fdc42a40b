/*
 * Runnable with two modes over a zzexw owner. Tag 0 builds an ExchangeResult from owner.e.a(),
 * owner.f and owner.c and stores it with owner.a.set. Any other tag only submits a new tag-0 task
 * to owner.d, so the real work then runs on that executor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzexw;
import com.google.android.gms.internal.ads.zzfdi;

public final class ExchangeTask implements Runnable {
    public final zzexw owner;
    public final byte callType;

    public ExchangeTask(zzexw owner, byte b) {
        this.callType = b;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.callType) {
            case 0:
                zzexw exchange = this.owner;
                zzfdi source = exchange.e;
                ExchangeResult result = new ExchangeResult(source.a(), exchange.f, exchange.c);
                exchange.a.set(result);
                break;
            default:
                zzexw exchange2 = this.owner;
                exchange2.d.execute(new ExchangeTask(exchange2, (byte) 0));
                break;
        }
    }
}

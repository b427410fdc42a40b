/*
 * Holds a value pulled from an AdsViewFactory and refreshes it through refreshIfStale at most once
 * per four hours of elapsed realtime. getValue returns only the last pulled value, which is null
 * until the first refresh.
 */
package unnamed;

import android.os.SystemClock;

public final class CachedValue implements ValueSupplier {
    /**
     * Long.MIN_VALUE lies below any now minus four hours, so the first refreshIfStale call always
     * pulls.
     */
    public long lastRefreshTime = Long.MIN_VALUE;
    public Object value;
    public final AdsViewFactory source;
    
    public CachedValue(AdsViewFactory source) {
        this.source = source;
    }
    
    public final synchronized void refreshIfStale() {
        long now = SystemClock.elapsedRealtime();
        // 4 * 60 * 60 * 1000 is 14,400,000 ms. Elapsed realtime keeps counting during sleep and
        // ignores wall-clock changes.
        if (lastRefreshTime < now - 4 * 60 * 60 * 1000L) {
            lastRefreshTime = now;
            value = source.getValue();
        }
    }
    
    @Override public final synchronized Object getValue() {
        return value;
    }
}

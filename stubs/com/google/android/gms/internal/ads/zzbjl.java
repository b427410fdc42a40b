// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbjl (its CSI reporter: a queue of events, b the base parameters); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// No report is sent.
public class zzbjl {
    public final BlockingQueue a = new LinkedBlockingQueue();
    public final LinkedHashMap b = new LinkedHashMap();

    public Map a(Map base, Map event) {
        LinkedHashMap merged = new LinkedHashMap(base);
        merged.putAll(event);
        return merged;
    }

    public void b(Map params, zzbju report) {
    }
}

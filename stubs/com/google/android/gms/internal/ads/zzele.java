// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzele (an event store working on its own thread); the SDK is not served here.
package com.google.android.gms.internal.ads;

// Runs the given job at once and keeps the entries it is given.
public class zzele {
    public final java.util.List<zzelg> entries = new java.util.ArrayList<>();

    public void b(zzelg entry) {
        entries.add(entry);
    }

    public void a(Runnable job) {
        job.run();
    }
}

// Stand-in for the media player's internal listener set com.google.android.gms.internal.ads.zzeg (c: queues an event for the listeners; d: sends the queued events; no listener is ever registered here); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzeg {
    public final List<Object> queued = new ArrayList<>();

    public void c(int eventFlag, Object event) {
        queued.add(event);
    }

    public void d() {
        queued.clear();
    }
}

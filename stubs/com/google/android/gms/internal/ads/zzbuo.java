// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbuo (a javascript session on an engine); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public class zzbuo {
    // the handlers the session registered, as name/handler entries; none are ever registered here
    public final HashSet s = new HashSet();
    // the engine the handlers are registered on
    public zzbun c;
}

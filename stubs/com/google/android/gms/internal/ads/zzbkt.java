// Stand-in for the mobile-ads SDK's internal flag set com.google.android.gms.internal.ads.zzbkt (d.c(): the search-ad URL path flag); the SDK is not served here, so the flag holds an empty path.
package com.google.android.gms.internal.ads;

public class zzbkt {
    public static final zzbkt d = new zzbkt("");

    private final Object value;

    public zzbkt(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}

// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzajt (a comment frame of media metadata); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzajt extends zzajz {
    public final String a;
    public final String b;
    public final String c;

    public zzajt(String language, String description, String text) {
        super("COMM");
        this.a = language;
        this.b = description;
        this.c = text;
    }
}

// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzake (a text information frame of media metadata); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class zzake extends zzajz {
    public final String a;
    public final List<String> b;

    public zzake(String id, String description, List<String> values) {
        super(id);
        this.a = description;
        this.b = values;
    }
}

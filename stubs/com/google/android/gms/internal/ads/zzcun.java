// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcun (an ad's tracking URL controller); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

// No ad is shown, so it builds no URLs and pings nothing.
public class zzcun {
    public final UrlBuilder x = new UrlBuilder();
    public final Pinger y = new Pinger();
    public Object v;
    public Object w;
    public zzdck F;
    public zzcfw J;
    public zzdge E;

    public List a() {
        return new ArrayList();
    }

    public static final class UrlBuilder {
        public ArrayList b(Object adData, Object config, boolean clicked, String key, String result, List urls, zzdck listeners, zzcfw info) {
            return new ArrayList();
        }
    }

    public static final class Pinger {
        public void a(ArrayList urls, zzdge reporter) {
        }
    }
}

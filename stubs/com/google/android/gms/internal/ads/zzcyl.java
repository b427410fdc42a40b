// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcyl (a loaded ad); the SDK is not served here.
package com.google.android.gms.internal.ads;

// No ad ever loads, so nothing makes one.
public class zzcyl {
    public final Setup g = new Setup();
    public final Response a = new Response();
    public final Ids f = new Ids();

    public void b() {
    }

    public static class Setup {
        public final Holder c = new Holder();
    }

    public static class Holder {
        public final Events a = new Events();
    }

    /** The listeners an ad reports its events to. */
    public static class Events {
        public Object s;
        public Object u;
        public Object v;
    }

    public static class Response {
        public Object b;
    }

    public static class Ids {
        public Object c;
    }
}

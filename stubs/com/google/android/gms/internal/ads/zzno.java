// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzno (its media player); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzno {
    public final Checker c = new Checker();
    public final PlaybackInfo b = new PlaybackInfo();

    /** The current timeline. */
    public zzbf m() {
        return new zzbf();
    }

    /** Whether an ad is playing. */
    public boolean g() {
        return false;
    }

    /** The playing ad's group index. */
    public int h() {
        return -1;
    }

    /** The playing ad's index in its group. */
    public int j() {
        return -1;
    }

    /** The content position. */
    public long d() {
        return 0L;
    }

    /** Checks the calling thread. */
    public static final class Checker {
        public void c() {
        }
    }

    /** The playback state. */
    public static final class PlaybackInfo {
        /** The current period index. */
        public int x() {
            return 0;
        }
    }
}

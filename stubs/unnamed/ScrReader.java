// Stand-in for the mobile-ads SDK's MPEG-PS system clock reference reader that MultiTypeHolder's seeker names ScrReader; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.zzeu;

public final class ScrReader {
    // No clock reference is read: every pack reads as unset
    public static long readScr(zzeu packetBuffer) {
        return -9223372036854775807L;
    }
}

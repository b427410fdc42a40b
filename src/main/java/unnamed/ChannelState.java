/*
 * Bundles a header and decoder given at construction with three settable flags and a scratch zzet
 * built over its own newly allocated 64-byte array.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaqh;
import com.google.android.gms.internal.ads.zzet;
import com.google.android.gms.internal.ads.zzfj;

public final class ChannelState {
    public final zzaqh header;
    public final zzfj decoder;
    public final zzet buffer;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;

    public ChannelState(zzaqh header, zzfj decoder) {
        this.header = header;
        this.decoder = decoder;
        this.buffer = new zzet(new byte[64], 64);
    }
}

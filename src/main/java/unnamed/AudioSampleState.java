/*
 * Groups the format, sample information and frame information of one audio track with a settable
 * track output and sample count. A TrueHD parser is built only when the format's MIME string
 * equals audio/true-hd; for every other format it is null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaht;
import com.google.android.gms.internal.ads.zzahu;
import com.google.android.gms.internal.ads.zzamw;
import com.google.android.gms.internal.ads.zzamz;
import com.google.android.gms.internal.ads.zzv;

public final class AudioSampleState {
    public final zzamw format;
    public final zzamz sampleInfo;
    public final zzaht frameInfo;
    public final zzahu trueHdParser;
    public zzv trackOutput;
    public int sampleCount;

    public AudioSampleState(zzamw format, zzamz sampleInfo, zzaht frameInfo) {
        this.format = format;
        this.sampleInfo = sampleInfo;
        this.frameInfo = frameInfo;
        this.trueHdParser = "audio/true-hd".equals(format.g.o) ? new zzahu() : null;
    }
}

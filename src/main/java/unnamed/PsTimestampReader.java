/*
 * Holds timestamp-tracking state and two byte-level helpers: parseScrTimestamp extracts a 33-bit
 * value from nine bytes of a zzeu buffer, and readBigEndianInt builds an int from four bytes. The
 * timestamp fields start at -9223372036854775807L, the value parseScrTimestamp returns on failure,
 * so it marks "no reading".
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagi;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfj;
import com.google.android.gms.internal.ads.zzfm;

public final class PsTimestampReader {
    public final zzeu scratchBuffer;
    public final zzfj sectionReader;
    public long firstTimestamp;
    public long maxTimestamp;
    public long lastTimestamp;
    public boolean hasFirstTimestamp;
    public boolean isReady;
    public boolean hasTimestamp;

    public PsTimestampReader(final byte variant) {
        this.sectionReader = new zzfj();
        this.firstTimestamp = -9223372036854775807L;
        this.lastTimestamp = -9223372036854775807L;
        this.maxTimestamp = -9223372036854775807L;
        this.scratchBuffer = new zzeu();
    }

    public static long parseScrTimestamp(final zzeu zzeu) {
        final int b = zzeu.b;
        if (zzeu.B() < 9) {
            return -9223372036854775807L;
        }
        final byte[] array = new byte[9];
        zzeu.F(0, 9, array);
        zzeu.D(b);
        // Each mask tests fixed marker bits and any mismatch rejects the bytes; e.g. 44 00 04 00
        // FC 01 00 00 03 passes.
        if ((array[0] & 0xC4) != 0x44 || (array[2] & 0x4) != 0x4 || (array[4] & 0x4) != 0x4 || (array[5] & 0x1) != 0x1 || (array[8] & 0x3) != 0x3) {
            return -9223372036854775807L;
        }
        // Concatenates 3+2+8+5+2+8+5 = 33 bits, highest first: byte 0 bits 5-3 then 1-0, byte 1,
        // byte 2 bits 7-3 then 1-0, byte 3, byte 4 bits 7-3; the passing example above gives 31.
        return (((long)array[2] & 0x3L) << 13 | (((long)array[1] & 0xFFL) << 20 | (((long)array[0] & 0x3L) << 28 | ((long)array[0] & 0x38L) >> 3 << 30) | ((long)array[2] & 0xF8L) >> 3 << 15)) | ((long)array[3] & 0xFFL) << 5 | ((long)array[4] & 0xF8L) >> 3;
    }

    public static final int readBigEndianInt(final int n, final byte[] array) {
        // Masking with 0xFF stops sign extension; bytes 12 34 56 78 give 0x12345678.
        return (array[n + 3] & 0xFF) | ((array[n] & 0xFF) << 24 | (array[n + 1] & 0xFF) << 16 | (array[n + 2] & 0xFF) << 8);
    }

    public void resetAndNotify(final zzagi zzagi) {
        final byte[] b = zzfm.b;
        final int length = b.length;
        this.scratchBuffer.z(0, b);
        this.hasTimestamp = true;
        zzagi.i();
    }
}

/*
 * Holds an integer type and a byte array, returning the type from a() and the bytes as a string
 * from b().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgfg;

public final class ByteArrayPayload implements zzgfg {
    public final int type;
    public final byte[] data;

    public ByteArrayPayload(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final int a() {
        return this.type;
    }

    @Override
    public final String b() {
        // Decodes with the platform default charset.
        return new String(data);
    }
}

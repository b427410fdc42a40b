// Stand-in for the billing library's transformer of a log record to the bytes its transport sends (MultiRoleHandler kind 28); the library is not served here, so a record gives no bytes.
package unnamed;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzkw;

public final class ByteTransformer implements Transformer<zzkw, byte[]> {
    public final byte kind;

    public ByteTransformer(byte kind) {
        this.kind = kind;
    }

    @Override
    public byte[] apply(zzkw record) {
        return new byte[0];
    }
}

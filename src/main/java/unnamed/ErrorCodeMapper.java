/*
 * Turns a failure into a fallback value: it reports the Throwable to reporter with a code chosen
 * by kind, then returns either zzggt.J() or an empty byte array.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzgub;

public final class ErrorCodeMapper implements zzgub {
    public final byte kind;
    public final zzgrh reporter;

    public ErrorCodeMapper(zzgrh reporter, byte kind) {
        this.kind = kind;
        this.reporter = reporter;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        // Kinds 0 and 5 return zzggt.J(); kinds 1 to 4, 6 and 7 return an empty byte array. Some
        // kinds share report codes; for example, 1 and 2 both use 15310.
        switch (kind) {
            case 0:
                reporter.d(15308, error);
                return zzggt.J();
            case 1:
                reporter.d(15310, error);
                return new byte[0];
            case 2:
                reporter.d(15310, error);
                return new byte[0];
            case 3:
                reporter.d(15309, error);
                return new byte[0];
            case 4:
                reporter.d(15309, error);
                return new byte[0];
            case 5:
                reporter.d(15308, error);
                return zzggt.J();
            case 6:
                reporter.d(20310, error);
                return new byte[0];
            case 7:
                reporter.d(20309, error);
                return new byte[0];
            // Any kind outside 0 to 7 lands here.
            default:
                reporter.d(20308, error);
                return zzggt.J();
        }
    }
}

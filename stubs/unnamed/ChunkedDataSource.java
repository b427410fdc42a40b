// Stand-in for the mobile-ads SDK's data source that serves a byte array ahead of its upstream, which MultiTypeHolder names ChunkedDataSource; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.zzhn;
import com.google.android.gms.internal.ads.zzhs;

public final class ChunkedDataSource extends zzhs {
    public ChunkedDataSource(zzhn source, int length, zzhs upstream) {
    }
}

// Stand-in for the measurement SDK's GServices content observer (ContentChangeObserver), which drops its cached values on a change; the SDK is not served here.
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

// No GServices values are cached here, so a change needs nothing done.
public class ContentChangeObserver extends ContentObserver {
    public final byte kind;

    public ContentChangeObserver(Handler handler, byte kind) {
        super(handler);
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
    }
}

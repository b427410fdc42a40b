// Stand-in for the mobile-ads SDK's internal content slot (a frame holding one content view and a callback told when it changes), which TaggedHolder names ContentSlot; the SDK is not served here.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ContentSlot {
    public ContentCallback callback;
    public final Frame frame = new Frame();

    public static class Frame {
        public View view;
    }

    // Empties the frame; no ad content is ever put in it here.
    public void clear() {
        if (this.frame.view instanceof ViewGroup) {
            ((ViewGroup) this.frame.view).removeAllViews();
        }
    }
}

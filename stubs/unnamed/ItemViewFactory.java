// Stand-in for the AppBrain ad SDK's offer-item source, which ActionClickListener6 (its default kind) names ItemViewFactory (its context and the panel it sits in); the SDK is not served here, so none is ever made.
package unnamed;

import android.content.Context;

public final class ItemViewFactory {
    public Context context;
    public Panel panel;

    /** The offer panel: its request settings; dismiss closes it. */
    public static final class Panel {
        public Object settings;

        public void dismiss() {
        }
    }
}

/*
 * Abstract broadcast receiver base that exposes two int flag constants, both equal to zero.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class ActionReceiver extends BroadcastReceiver {
    public static final int FLAG_NONE;

    public static final int FLAG_DEFAULT = 0;

    static {
        FLAG_NONE = 0;
    }
}

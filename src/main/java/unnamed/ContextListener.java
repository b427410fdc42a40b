/*
 * Callback pair for attaching to, and later detaching from, an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextListener {
    void attach(Context context);

    void detach();
}

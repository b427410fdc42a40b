/*
 * Deferred lifecycle step holding a saved-state bundle: run hands the bundle to R on the helper's
 * a field, and getState always reports 1.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class SavedStateDelegate implements LifecycleStep {


    public final DeferredLifecycleHelper helper;


    public final Bundle savedState;


    @Override
    public final void run() {
        this.helper.a.R(this.savedState);
    }

    @Override
    public final int getState() {
        return 1;
    }

    public SavedStateDelegate(DeferredLifecycleHelper helper, Bundle savedState) {
        this.helper = helper;
        this.savedState = savedState;
    }
}

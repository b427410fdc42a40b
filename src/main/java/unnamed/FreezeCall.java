/*
 * Packages one call to the provider as a Callable so it can run wherever a Callable is accepted;
 * each call() contacts the provider again.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

/*
  Calls the provider's "freeze" method with the given extras
 */
public final class FreezeCall implements Callable<Bundle> {

    public final PrefsProviderClient holder;
    public final Bundle extras;

    public FreezeCall(PrefsProviderClient holder, Bundle extras) {
        this.holder = holder;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        // No string argument is sent, only the extras, and the provider may return null.
        return holder.context.getContentResolver().call(holder.providerUri, "freeze", null, extras);

    }

}

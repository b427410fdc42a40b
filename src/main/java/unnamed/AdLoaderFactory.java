/*
 * Declares one method that turns a request into a loader future.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbv;

public interface AdLoaderFactory {

	ListenableFuture createLoader(zzcbv request);
}

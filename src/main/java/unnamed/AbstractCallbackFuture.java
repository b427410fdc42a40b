/*
 * Abstract base that combines zzhcq with the ListenableResult interface and adds no members of its
 * own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhcq;

public abstract class AbstractCallbackFuture extends zzhcq implements ListenableResult {
}

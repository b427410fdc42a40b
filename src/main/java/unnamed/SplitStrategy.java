/*
 * Single-method contract turning a splitter and a character sequence into an Iterator.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguz;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(zzguz splitter, CharSequence sequence);
}

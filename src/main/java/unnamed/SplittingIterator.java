/*
 * Passes the zzguz value and the input sequence unchanged to AbstractSplittingIterator.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguz;

public final class SplittingIterator extends AbstractSplittingIterator {

    public SplittingIterator(zzguz zzguzVar, CharSequence charSequence) {
        super(zzguzVar, charSequence);
    }
}

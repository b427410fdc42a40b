/*
 * Immutable pair of a text label and the source object it names.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfqc;

public final class NamedRef {

    public final String label;

    public final zzfqc source;

    public NamedRef(zzfqc source, String label) {
        this.label = label;
        this.source = source;
    }
}

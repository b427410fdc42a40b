/*
 * Applies a zzap value under a fixed name to a zzg scope, with the kind byte choosing how.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public final class ParamsApplier implements ScopeUpdater {
    public final byte kind;
    public final zzg scope;
    public final String name;

    public ParamsApplier(zzg scope, String name, byte b) {
        this.kind = b;
        this.scope = scope;
        this.name = name;
    }

    @Override
    public final zzg apply(zzap value) {
        // Kind 0 works on the object returned by scope.a(): it passes name and value to that
        // object's e(), puts name mapped to TRUE in its d map, and returns it. Other kinds call
        // e() on scope itself and return scope.
        switch (this.kind) {
            case 0:
                zzg copy = this.scope.a();
                copy.e(this.name, value);
                copy.d.put(this.name, Boolean.TRUE);
                return copy;
            default:
                this.scope.e(this.name, value);
                return this.scope;
        }
    }
}

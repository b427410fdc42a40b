/*
 * Produces an object chosen by the kind byte each time b() is called. Kinds 0, 1 and 2 wrap the
 * payload Holder's value in RecordA, RecordB or RecordC, with fixed tags 12, 22 and 19.
 */
package unnamed;

import com.google.android.gms.internal.ads.zziof;

public final class TypedFactory implements zziof {
    public final Object payload;
    public final byte kind;

    public TypedFactory(byte kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0: {
                Holder holder = (Holder) this.payload;
                return new RecordA((byte) 12, holder.value);
            }
            case 1: {
                Holder holder = (Holder) this.payload;
                return new RecordB((byte) 22, holder.value);
            }
            case 2: {
                Holder holder = (Holder) this.payload;
                return new RecordC((byte) 19, holder.value);
            }
            // Any other kind, negatives included, expects a Pair2 payload whose first is a Holder
            // and whose second is a Pair2. Any other payload type throws ClassCastException.
            default: {
                Pair2 pair2 = (Pair2) this.payload;
                return new ConsentHttpClient((Holder) pair2.first, (Pair2) pair2.second);
            }
        }

    }
}

package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Values built lazily on first use, picked by kind: 8 is the public key purchase signatures are
 * checked with (PurchaseVerifier.publicKey). No key stands in the sources, so kind 8 gives null and
 * PurchaseVerifier then rejects every purchase.
 */
public final class LazyValueFactory implements Function0<Object> {
    public final byte kind;

    public LazyValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 8:
            default:
                return null;
        }
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The action handed to AdLoadHandler.withBillingClient when only a refresh is wanted: the handler
 * itself queries the purchases once the client is connected, so the action has nothing more to do.
 */
public final class RefreshAction implements Function2<Object, Object, Object> {
    public final byte kind;

    public RefreshAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connected, Object client) {
        return Unit.INSTANCE;
    }
}

/*
 * Cancellation handler that disposes its owner whether it is called as onCancel or as a Kotlin
 * function, and the cause is not used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DisposeOnCancelHandler implements CancelHandler, Function1 {

    public final DisposableOwner owner;

    public DisposeOnCancelHandler(DisposableOwner owner) {
        this.owner = owner;
    }

    public final void onCancel(Throwable cause) {
        this.owner.dispose();
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Throwable, so any other argument type fails with
        // ClassCastException; on success the result is always Unit.
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + this.owner + ']';
    }
}

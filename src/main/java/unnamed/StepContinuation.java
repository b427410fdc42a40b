/*
 * Holds the suspended state of StepTransform.transformStep: the spilled locals, the last result
 * and the state label. On resumption, invokeSuspend stores the result, sets the sign bit of state,
 * and re-enters transformStep with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public StepTransform spilledTransform;

    public Object spilledValue;

    public Object result;

    public int state;

    public final StepTransform owner;

    public StepContinuation(StepTransform owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.transformStep(null, this);
    }
}

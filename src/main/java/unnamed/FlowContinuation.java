/*
 * Holds the suspended state of DataTransform.transform: the spilled locals, the last result and
 * the state label. On resumption, invokeSuspend stores the result, sets the sign bit of state, and
 * re-enters transform with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public Object spilledValue;

    public DataTransform spilledTransform;

    public TransformInput spilledInput;

    public Object result;

    public int state;

    public final DataTransform owner;

    public FlowContinuation(DataTransform owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.transform(null, this);
    }
}

/*
 * Completion handler that runs when a child job finishes and decides whether the owning job can
 * finish too. It walks back through earlier child nodes with CoroutineJob2.prevNode, passing a
 * fresh handler to each through Dispatch.tryInvoke. Only when no child node is left does it
 * finalize the owner with the state built from node and value.
 */
package unnamed;

import kotlin.Unit;

public final class ChildCompletionHandler extends JobNode {
    public final CoroutineJob2 owner;
    public final ChildNode previous;
    public final JobState node;
    public final Object value;

    public ChildCompletionHandler(CoroutineJob2 coroutineJob2, JobState jobState, ChildNode childNode, Object obj) {
        this.owner = coroutineJob2;
        this.node = jobState;
        this.previous = childNode;
        this.value = obj;
    }

    @Override // unnamed.JobNode, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Bridges the Function1 entry point to the typed handler and always returns Unit.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override // unnamed.JobNode
    public final void invoke(Throwable th) {
        ChildNode lockFreeLinkedListNode = CoroutineJob2.prevNode(this.previous);
        CoroutineJob2 coroutineJob2 = this.owner;
        JobState jobState = this.node;
        Object obj = this.value;
        if (lockFreeLinkedListNode != null) {
            do {
                // wait for the next child still running before completing the parent
                if (Dispatch.tryInvoke(lockFreeLinkedListNode.childJob, new ChildCompletionHandler(coroutineJob2, jobState, lockFreeLinkedListNode, obj), 1) != DispatchResult.SUSPENDED) {
                    // Any result other than SUSPENDED ends this call without finalizing; SUSPENDED
                    // moves on to the preceding child.
                    return;
                }
                lockFreeLinkedListNode = CoroutineJob2.prevNode(lockFreeLinkedListNode);
            } while (lockFreeLinkedListNode != null);
        }
        coroutineJob2.finalizeJob(coroutineJob2.stateFor(jobState, obj));
    }
}

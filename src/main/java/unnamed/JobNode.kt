/*
 * An abstract job node that is at once a completion handler taking a Throwable?, a disposable
 * registration and an incomplete job state; subclasses supply handle. dispose detaches the node
 * from its job without locks, using Unsafe compare-and-swap on the job's state field or on the
 * node's next link, and retries while the value read is unchanged.
 */
package unnamed

import sun.misc.Unsafe

internal abstract class JobNode : LinkedListNode(), Disposable, IncompleteState, (Throwable?) -> Unit {

    /**
     * Must be set before dispose, parent or toString runs, or the lateinit access throws.
     */
    lateinit var job: JobImpl

    override fun isActive(): Boolean = true

    override fun getList(): NodeList? = null

    override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.state()
            // When the state is not a node but has a list, this node is unlinked from that list; a
            // state with no list leaves nothing to do.
            if (state !is JobNode) {
                if (state is IncompleteState && state.getList() != null) {
                    // unlink this node from the job's node list
                    while (true) {
                        val next = nextNode()
                        if (next is RemovedNode) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        next as LinkedListNode
                        val unsafe: Unsafe = UnsafeHolder.UNSAFE
                        var removed = unsafe.getObjectVolatile(next, LinkedListNode.REMOVED_REF_OFFSET) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(next)
                            unsafe.putObjectVolatile(next, LinkedListNode.REMOVED_REF_OFFSET, removed)
                        }
                        do {
                            // The link is swung from the successor to its shared RemovedNode
                            // wrapper, which marks this node removed while the successor stays
                            // reachable; if next changes meanwhile, the loop reads it again.
                            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, LinkedListNode.NEXT_OFFSET, next, removed)) {
                                next.repairPrevious()
                                return
                            }
                        } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, LinkedListNode.NEXT_OFFSET) === next)
                    }
                }
                return
            }
            if (state !== this) {
                return
            }
            // this node is the job's whole state: replace it by the empty state
            do {
                // Only when this node alone is the job's state is it swapped for JobStates.EMPTY;
                // if another thread changes the state first, the outer loop examines the new one.
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(owner, JobImpl.STATE_OFFSET, state, JobStates.EMPTY)) {
                    return
                }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(owner, JobImpl.STATE_OFFSET) === state)
        }
    }

    open val parent: Job get() = job

    override fun toString(): String = "${this.javaClass.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"

    abstract fun handle(cause: Throwable?)
}

/*
 * A function reference to createSegment: invoke turns the first argument into a Long id, takes the
 * second as the previous SemaphoreSegment or null, and builds a new segment from them with 0.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreatorReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment?
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        val SEGMENT_FACTORY = SegmentCreatorReference(2, SemaphoreSegments::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}

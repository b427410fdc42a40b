/*
 * Function reference named createSegment; calling it converts the first argument to Long and
 * passes it, the second argument and 0 to vo1's constructor.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreSegmentFactory(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Number, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any?
        = vo1((p1 as Number).toLong(), p2 as vo1?, 0)

    companion object {
        @JvmField
        val CREATE_SEGMENT = SemaphoreSegmentFactory(2, uo1::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}

/*
 * Callable reference to ChannelSegments.createSegment with two arguments; invoking it builds a
 * SegmentNode after prev with the given id and prev's channel, and throws NullPointerException
 * when that channel is null.
 */
package unnamed

import java.util.Objects
import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    companion object {
        @JvmField
        val CREATE_SEGMENT: SegmentCreator = SegmentCreator(2, ChannelSegments::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1)
    }

    override operator fun invoke(rawId: Any?, rawPrev: Any?): Any? {
        val id = (rawId as Number).toLong()
        val prev = rawPrev as SegmentNode
        return SegmentNode(id, prev, Objects.requireNonNull(prev.channel), 0)
    }
}

/*
 * Resumes a wrapped ContinuationImpl and, as a CoroutineStackFrame, stays out of debug stack walks
 * by reporting no element, marking itself transparent and naming the delegate as caller. Results
 * are wrapped, then resumed directly or through the delegate's interceptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumeFrameCoroutine(
    context: CoroutineContext,
    @JvmField val delegate: ContinuationImpl,
) : CoroutineBase(context, true), CoroutineStackFrame {

    final override val callerFrame: CoroutineStackFrame? get() = delegate.takeIf { it.isNotNull() }

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override fun isTransparent(): Boolean = true

    override fun resumeDirectly(result: Any?) {
        delegate.resumeWith(result.wrap())
    }

    /**
     * intercepted() wraps the delegate with its context's interceptor, so resumption may move to
     * that dispatcher.
     */
    override fun resumeIntercepted(result: Any?) {
        val delegate = delegate.intercepted()
        resumeSafely(result.wrap(), delegate)
    }
}

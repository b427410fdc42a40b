/*
 * Merges two coroutine contexts and finds the ThreadContextHolder in a continuation's caller
 * chain, saving the thread context there.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun mergeContexts(context: CoroutineContext, element: CoroutineContext, z: Boolean): CoroutineContext {
    // Both contexts are folded with ContextPredicateFn from false; when neither yields true, the
    // result is simply context + element.
    val booleanValue: Boolean = context.fold(java.lang.Boolean.FALSE, ContextPredicateFn)
    val booleanValue1: Boolean = element.fold(java.lang.Boolean.FALSE, ContextPredicateFn)
    return when {
        booleanValue || booleanValue1 -> {
            val context1 = EmptyCoroutineContext
            var merged: CoroutineContext = element
            // The base is context refolded with CoroutineContextMerger(2); element is refolded
            // with ContextCombiner only when its own fold was true, then added on top.
            val minusKey = context.fold(context1, CoroutineContextMerger(2))
            if (booleanValue1) {
                merged = merged.fold(context1, ContextCombiner)
            }
            minusKey + merged
        }
        else -> context + element
    }
}
fun tryUpdateThreadContext(
    continuation: Continuation<*>,
    context: CoroutineContext,
    o: Any?
): ThreadContextHolder? {
    // The search runs only when context holds a ThreadContextKey element.
    if (continuation is CoroutineStackFrame && context[ThreadContextKey] != null) {
        var frame: CoroutineStackFrame? = continuation
        while (true) {
            // The continuation itself is never returned, since checking starts at its caller; a
            // ResumeOnce frame or the end of the chain yields null.
            if (frame !is ResumeOnce) {
                frame = frame?.callerFrame
                if (frame == null) {
                    break
                }
                if (frame is ThreadContextHolder) {
                    val threadContextHolder = frame
                    threadContextHolder.saveThreadContext(context, o)
                    return threadContextHolder
                }
            } else {
                break
            }
        }
    }
    return null
}

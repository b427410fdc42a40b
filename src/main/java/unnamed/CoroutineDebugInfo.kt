/*
 * Holds a debug level constant and, on first access of the object, prepares coroutine debugging
 * data. This is an artificial stack frame named after ArtificialFrameMarker, plus the names of two
 * coroutine internal classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebugInfo {

    @JvmField
    val DEBUG_LEVEL = 0

    init {
        val exception = Exception()
        val simpleName = ArtificialFrameMarker::class.java.simpleName
        // Element 0 is the frame that created the exception, inside this initializer, so the
        // artificial frame borrows its file and line.
        val element = exception.stackTrace[0]
        StackTraceElement("_COROUTINE.$simpleName", "_", element.fileName, element.lineNumber)
        // class names are looked up reflectively, with literal names as fallback if the lookup fails
        val baseContinuationImplClassName = runCatching { BaseContinuationImpl::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        val stackTraceRecoveryClassName = runCatching { Class.forName("kotlinx.coroutines.internal.StackTraceRecoveryKt").canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}

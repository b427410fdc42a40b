package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job

class ContextElementFilter(arity: Int) : Lambda<Any?>(arity), Function1<CoroutineContext.Element, Any?> {

    // Returns the element only if it is a Job, otherwise null
    override fun invoke(element: CoroutineContext.Element): Any? {
        if (element is Job) {
            return element
        }
        return null
    }

    companion object {
        /**
         * The filter holds no state, so this one instance can be shared. Arity 1 matches the
         * single element argument.
         */
        @JvmField
        val INSTANCE = ContextElementFilter(1)
    }
}

/*
 * Minimal coroutine scope that only carries the context given at construction. It returns that
 * context from getCoroutineContext and prints it in toString as
 * CoroutineScope(coroutineContext=<context>).
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class ContextCoroutineScope implements CoroutineScope {

    public final kotlin.coroutines.CoroutineContext coroutineContext;

    public ContextCoroutineScope(kotlin.coroutines.CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + coroutineContext + ")";
    }
}

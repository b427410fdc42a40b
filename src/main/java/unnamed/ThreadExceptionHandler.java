/*
 * Coroutine exception handler element registered under ExceptionHandlerKey.INSTANCE. Its
 * forwardToPreHandler passes a throwable to the platform's uncaught-exception pre-handler on API
 * levels 26 and 27, found once by reflection and cached.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class ThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // holds `this` until the reflective lookup has run, then the Method or null
    private volatile Object _preHandler = this;

    public ThreadExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    public final void forwardToPreHandler(Throwable th) throws IllegalAccessException, InvocationTargetException {
        int i = Build.VERSION.SDK_INT;
        // Outside API levels 26 and 27 the call does nothing.
        if (26 <= i && i < 28) {
            Object obj = this._preHandler;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            Method method;
            if (obj != this) {
                method = (Method) obj;
            } else {
                // The lookup runs only while the sentinel is still in place. A method that is not
                // public static, or any lookup error, caches null, so later calls skip reflection
                // and forward nothing.
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                this._preHandler = method;
            }
            Object preHandler;
            if (method != null) {
                // The method is static, so it takes no receiver; a result that is not an
                // UncaughtExceptionHandler, including null, is ignored.
                preHandler = method.invoke(null, null);
            } else {
                preHandler = null;
            }
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}

/*
 * Calls b on obj for type 0; for any other type it passes a non-null throwable, wrapped in kn0, to
 * obj's e, then removes obj's absolute path from fr1.h while holding the lock fr1.i.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.internal.Lambda

public class CallbackLambda public constructor(@JvmField val type: Byte, @JvmField val obj: Any?) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<kotlin.Throwable?, Unit> {
    override fun invoke(throwable: kotlin.Throwable?): Unit {
        when (type.toInt()) {
            0 -> {
                (obj as to1).b()
            }

            else -> {
                if (throwable != null) (obj as fr1).e.e(
                    kn0(
                        throwable
                    )
                )
                synchronized(fr1.i) {
                    fr1.h.remove((obj as fr1).a().absolutePath)
                }
            }
        }
    }
}

/*
 * Wraps a receiver of type androidx.activity.a as a zero-argument function; invoke calls the
 * receiver's e() and returns Unit. The one-argument constructor supplies reference metadata naming
 * updateEnabledCallbacks. mode records which constructor ran, and both branches of invoke do the
 * same.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class UpdateCallbackFunction : FunctionReferenceImpl, Function0<Any> {
    val mode: Byte

    constructor(p: Any?) :
        super(0, p, androidx.activity.a::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0) {
        mode = 1
    }

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String?, signature: String?, flags: Int) :
        super(arity, receiver, owner, name, signature, flags) {
        mode = 0
    }

    override fun invoke(): Any {
        return when (mode.toInt()) {
            0 -> {
                (receiver as androidx.activity.a).e()
                Unit
            }
            else -> {
                (receiver as androidx.activity.a).e()
                Unit
            }
        }
    }
}

package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.random.Random

object RandomPortSupplier : Lambda<Any>(0), () -> Any {

    // A random value from 65536 up to Int.MAX_VALUE
    override fun invoke(): Any {
// 2147418112 is Int.MAX_VALUE minus 65535, so the largest result is exactly Int.MAX_VALUE and the
// sum cannot overflow.
return Random.nextInt(2147418112) + 65536
    }

}

/*
 * For a pq1 item, turns the given cause into a message, or a new CancellationException when the
 * cause is null, and passes it to item.b's H together with b.s().
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class UpdateDataCancelHandler(arity: Int) : Lambda<Unit>(arity), Function2<qq1, Throwable?, Unit> {
    override fun invoke(item: qq1, throwable: Throwable?) {
        if (item is pq1) {
            val b = item.b
            val finalException = throwable
                ?: CancellationException("DataStore scope was cancelled before updateData could complete")
            val message = h00(finalException, false)

            var state: Any?
            do {
                // Retries only while H returns ex3.d; ex3.b, ex3.c or any other value ends the
                // loop.
                state = b.H(b.s(), message)
            } while (state !== ex3.b && state !== ex3.c && state === ex3.d)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = UpdateDataCancelHandler(2)
    }
}

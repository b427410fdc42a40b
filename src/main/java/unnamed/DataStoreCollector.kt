/*
 * Collects flow values in one of two modes picked by kind. Kind 0 stores the first value in a Ref
 * holder and ends collection by throwing CollectorStop. Any other kind unwraps StoreState values:
 * it rethrows the causes held by error and failure states, and passes DataState payloads on to the
 * wrapped collector.
 */
package unnamed

import kotlin.jvm.internal.Ref

public class DataStoreCollector(val kind: Byte, val target: Any) : ValueCollector {
    override suspend fun emit(value: Any?) {
        when (kind) {
            TYPE_SINGLE -> {
                // Keeps the received value and stops the collection
                target as Ref.ObjectRef<Any?>
                target.element = value
                throw CollectorStop(this)
            }
            else -> {
                val collector = target as ValueCollector
                val newValue = value as StoreState
                
                if (newValue is ErrorState) {
                    throw (newValue as ErrorState).throwable
                }
                if (newValue is FailureState) {
                    throw (newValue as FailureState).cause
                }
                // Only a DataState is forwarded. An InvalidState is reported as an internal bug,
                // and any other state type reaches the no-branch-matched fallback.
                if (newValue !is DataState) {
                    if (newValue is InvalidState) {
                        Failures.fail(
                            "This is a bug in DataStore. Please file a bug at: ${"https://issuetracker.google.com/issues/new?component=907884&template=1466542"}"
                        )
                    } else {
                        WhenChecks.noBranchMatched()
                    }
                } else {
                    collector.emit((newValue as DataState).value)
                }
            }
        }
    }

    companion object {
        const val TYPE_SINGLE = 0x0.toByte()
    }
}

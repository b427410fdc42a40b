/*
 * Resumes a suspended call: it stores the resume result, sets the top bit of label, and passes
 * itself to outer's d method.
 */
package unnamed

import com.google.android.gms.internal.ads.zzgdh

import kotlin.coroutines.jvm.internal.ContinuationImpl

public class SuspendingContinuation(val outer: zzgdh, owner: ContinuationImpl ) : ContinuationImpl(owner)
{
    public var owner: ContinuationOwner? = null
    public var result: Any? = null
    public var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any?
    {
        this.result = result
        label = label or Int.MIN_VALUE
        return this.outer.d(this)
    }
}

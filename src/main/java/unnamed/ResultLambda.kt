/*
 * A three-argument function: a null first argument yields a JobCompletionCallback built from the
 * outer event data and the second argument; any other first argument calls ExceptionUtils.fail and
 * returns null.
 */
package unnamed

class ResultLambda(val outer: EventData) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, flow: Any?, collector: Any?): Any? {
        return if (receiver == null) {
            JobCompletionCallback(outer, flow, 1)
        } else {
            ExceptionUtils.fail()
            null
        }
    }
}

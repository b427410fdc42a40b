package unnamed

/**
 * The handler of a restore and the status it is told.
 */
class RestoreOutcome(val callback: (Any?) -> Any?, val result: RestoreStatus)

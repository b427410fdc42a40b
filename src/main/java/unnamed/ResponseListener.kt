package unnamed

/**
 * Receives the answer of a request; a null answer means there was none.
 */
interface ResponseListener {
    fun onResponse(jsonObject: Any?)
}

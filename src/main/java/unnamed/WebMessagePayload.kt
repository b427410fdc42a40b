package unnamed

/**
 * A web message's payload as the WebView hands it over: text, or an array buffer, which
 * androidx.webkit 1.4.0's WebMessageCompat cannot hold.
 */
class WebMessagePayload private constructor(@JvmField val data: String?, @JvmField val arrayBuffer: ByteArray?) {
    constructor(data: String?) : this(data, null)
    constructor(arrayBuffer: ByteArray) : this(null, arrayBuffer)

    val isArrayBuffer: Boolean get() = arrayBuffer != null
}

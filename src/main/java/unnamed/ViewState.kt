package unnamed

/**
 * A small request record, by kind: 0 names a purchase by its token, 6 carries an error message for
 * an ad loader's listener. extra is the intent extra a result is saved under.
 */
class ViewState {
    @JvmField val kind: Byte
    @JvmField var message: String? = null
    @JvmField var token: String? = null
    @JvmField var extra: String? = null

    constructor(kind: Int) {
        this.kind = kind.toByte()
    }

    constructor(message: String?, kind: Byte) {
        this.message = message
        this.kind = kind
    }
}

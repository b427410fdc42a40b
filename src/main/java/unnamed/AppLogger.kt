package unnamed

/**
 * The key of the "Cloud" store under which AppUtils2.setPurchaseMark writes the purchase mark;
 * AppSettings reads the mark under the same key ("pushMarked").
 */
object AppLogger {
    @JvmStatic
    fun keyFor(device: DeviceIdProvider?): String = "pushMarked"
}

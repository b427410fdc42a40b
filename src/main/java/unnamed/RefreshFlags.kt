package unnamed

/**
 * Process-wide flag of the window refresh: DelayedActionTask kinds 3 and 4 clear pending once a
 * shown window has been laid out.
 */
object RefreshFlags {
    @JvmField var pending = false
}

package unnamed

/** Run-wide switches of the app. billingDisabled skips the purchase queries; nothing sets it yet. */
object AppState {
    @JvmField
    var billingDisabled = false
}

package unnamed

import java.util.UUID

/**
 * Progress of a process shown in a notification.
 */
class ProcessInfo(
    /**
     * ID / instance id.
     */
    val id: UUID,

    /**
     * Notification ID.
     */
    val notifyId: Int,

    /**
     * Title displayed in notification.
     */
    var name: String,

    /**
     * Should be 'cancel' showed in notification?
     */
    var showCancel: Boolean
) {

    /**
     * Show percentage in notification.
     */
    var showPercent: Boolean = false

    /**
     * Total value.
     */
    var total: Int = 1

    /**
     * Current progress number.
     */
    var current: Int = 0

    /**
     * Was this process cancelled?
     */
    val cancelled: Boolean = false

    /**
     * String representation.
     */
    override fun toString(): String {
        // Every property is included, cancelled too.
        return "Process(id=$id, notifyId=$notifyId, name=$name, showPercent=$showPercent, showCancel=$showCancel, total=$total, current=$current, cancelled=$cancelled)"
    }

    /**
     * Equals.
     */
    override fun equals(other: Any?): Boolean {
        // All fields except cancelled are compared. cancelled is always false, so equals stays
        // consistent with hashCode.
        if (this !== other) {

            if(other is ProcessInfo){
                // Equality covers mutable fields, so changing name, current or total changes
                // equality and hash. Such objects should not be changed while they sit in
                // hash-based collections.
                return id == other.id
                        && notifyId == other.notifyId
                        && name == other.name
                        && showPercent == other.showPercent
                        && showCancel == other.showCancel
                        && total == other.total
                        && current == other.current
            }else{
                return false
            }

        } else {
            return true
        }
    }

    /**
     * Hash code.
     */
    override fun hashCode(): Int {
        // Fields are combined with the usual multiplier of 31. Int overflow wraps around, which
        // does no harm here.
        var result = id.hashCode()
        result = 31 * result + notifyId
        result = 31 * result + name.hashCode()
        result = 31 * result + showPercent.hashCode()
        result = 31 * result + showCancel.hashCode()
        result = 31 * result + total
        result = 31 * result + current
        result = 31 * result + cancelled.hashCode()
        return result
    }
}

/*
 * A value object for a topics request. Its equality, hash and text form cover a fixed ads SDK name
 * and the observation flag.
 */
package unnamed

/**
 * A request object to fetch topics.
 *
 */
class GetTopicsRequest2(val shouldRecordObservation: Boolean) {

    private val adsSdkName: String = "com.google.android.gms.ads"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsRequest2) return false
        // adsSdkName is the same constant in every instance, so in practice only
        // shouldRecordObservation decides equality.
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}

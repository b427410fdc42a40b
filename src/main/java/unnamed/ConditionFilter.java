/*
 * Decides whether a WorkSpecRecord carries one specific constraint, and whether a tracked value
 * leaves that constraint unmet. filterType picks the constraint in both methods. Types 2 and 3
 * read a NetworkState, and every other type reads a Boolean.
 */
package unnamed;

import android.os.Build;

public final class ConditionFilter extends ConstraintController {
    /**
     * Selects the case in both switches. Any value other than 0 to 3 falls to the storage-not-low
     * branch in hasConstraint and to the Boolean branch in isConstrained.
     */
    public final byte filterType;

    public ConditionFilter(ConstraintTracker filter,
                    byte filterType) {
        super(filter);
        this.filterType = filterType;
    }

    @Override
    public final boolean hasConstraint(WorkSpecRecord record) {
        switch (filterType) {
            case 0:
                return record.constraints.requiresCharging;
            case 1:
                return record.constraints.requiresBatteryNotLow;
            case 2:
                return record.constraints.networkType == 2;
            case 3:
                // On API 30 and above, a networkType of 6 also counts for filter 3.
                return record.constraints.networkType == 3 || (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                && record.constraints.networkType == 6
                );
            default:
                return record.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstrained(Object value) {
        switch (filterType) {
            case 3:
                NetworkState batteryStatus = (NetworkState) value;
                return !batteryStatus.isConnected || batteryStatus.isMetered;
            case 2:
                NetworkState systemBatteryStatus = (NetworkState) value;
                // Validation is only checked from API 26, so older devices treat any connected
                // network as meeting filter 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return !systemBatteryStatus.isConnected || !systemBatteryStatus.isValidated;
                } else {
                    return !systemBatteryStatus.isConnected;
                }
            default:
                // Boolean-backed constraints are unmet when the tracked value is false, and the
                // cast throws for any non-Boolean value.
                return !((Boolean) value);
        }
    }

}

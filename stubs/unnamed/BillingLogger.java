// Stand-in for the billing library's logger state (its transport and a failed flag; MultiRoleHandler kind 28 fills it and the bottom sheet's inset listener holds its behaviour and gesture flag in the same shape); the library is not served here, so record sends nothing.
package unnamed;

import com.google.android.gms.internal.play_billing.zzkw;

public final class BillingLogger {
    public Object transport;
    public boolean failed;

    public void record(zzkw record) {
    }
}

/*
 * Abstract subclass of zzfp that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfp;

public abstract class PlayBillingBase extends zzfp {

}

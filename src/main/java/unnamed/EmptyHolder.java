/*
 * Holds one zzecy instance, created when this class is first initialized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzecy;

public abstract class EmptyHolder {

	public static final zzecy instance = new zzecy();
	
}

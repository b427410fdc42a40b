/*
 * Gives ViewBridge subclasses a flushAnalytics that takes component A from the wrapped zzgi,
 * passes it to zzgi.i, then calls its i method.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgf;
import com.google.android.gms.measurement.internal.zzgi;

public abstract class MeasurementHelper extends ViewBridge
{
	public MeasurementHelper(zzgi wrapped)
	{
		super(wrapped);
	}

	@Override
	public final void flushAnalytics()
	{
		zzgf component = ((zzgi) wrapped).A;
		zzgi.i(component);
		component.i();
	}
}

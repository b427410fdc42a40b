/*
 * Fills a lookup table, once when the class is initialized, that maps each LifecycleEvent ordinal
 * to a case number from 1 to 7 for switches over that enum.
 */
package unnamed;

// Maps lifecycle event ordinals to switch case indexes
public abstract class LifecycleEventSwitchMap
{
	public static final int[] $SwitchMap$unnamed$LifecycleEvent;

	static
	{
		// The table is sized from the enum's constants at run time, and any ordinal left unset
		// stays 0, which matches no case number.
		int[] ordinals = new int[LifecycleEvent.values().length];
		// Each assignment has its own guard, so a constant that is missing at run time loses only
		// its own entry and the others are still filled.
		try
		{
			ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_START.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_STOP.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[LifecycleEvent.ON_ANY.ordinal()] = 7;
		}
		catch (NoSuchFieldError e)
		{
		}
		$SwitchMap$unnamed$LifecycleEvent = ordinals;
	}
}

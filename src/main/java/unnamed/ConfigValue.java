package unnamed;

import java.util.Set;

/**
 * When events of one priority are uploaded: the usual delay, the longest allowed delay (both in
 * milliseconds) and the device conditions the upload waits for.
 */
public final class ConfigValue {
   public final long delta;
   public final long maxAllowedDelay;
   public final Set<SchedulerFlag> flags;

   public ConfigValue(long delta, long maxAllowedDelay, Set<SchedulerFlag> flags) {
      this.delta = delta;
      this.maxAllowedDelay = maxAllowedDelay;
      this.flags = flags;
   }
}

package unnamed;

import java.util.Map;

/**
 * The upload schedule: the clock it reads and the config of every event priority.
 */
public final class SchedulerConfig {
   public final WallClock clock;
   public final Map<JobPriority, ConfigValue> configs;

   public SchedulerConfig(WallClock clock, Map<JobPriority, ConfigValue> configs) {
      this.clock = clock;
      this.configs = configs;
   }
}

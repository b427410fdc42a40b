package unnamed;

import java.util.Map;

/**
 * The upload schedule: the clock it reads and the config of every event priority.
 */
public final class SchedulerSettings {
   public final WallClock clock;
   public final Map<EventPriority, PriorityConfig> configs;

   public SchedulerSettings(WallClock clock, Map<EventPriority, PriorityConfig> configs) {
      this.clock = clock;
      this.configs = configs;
   }
}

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

   /**
    * Milliseconds to wait before the next upload of a priority: a backoff from its delta growing
    * threefold per attempt, no earlier than minTimestamp and no later than its longest allowed
    * delay. The first attempt waits delta.
    */
   public long getScheduleDelay(JobPriority priority, long minTimestamp, int attemptNumber) {
      long timeDiff = minTimestamp - clock.getTime();
      ConfigValue config = configs.get(priority);
      int attemptCoefficient = attemptNumber - 1;
      long deltaAdjusted = config.delta > 1 ? config.delta : 2;
      double logRegularized = Math.log(10000) / Math.log(deltaAdjusted * attemptCoefficient);
      long backoff = (long) (Math.pow(3, attemptCoefficient) * config.delta * Math.max(1, logRegularized));
      return Math.min(Math.max(backoff, timeDiff), config.maxAllowedDelay);
   }
}

package unnamed;

/**
 * The event transport's runtime: the clocks that stamp each event, the scheduler that takes it,
 * the uploader and the work initializer.
 */
public final class EventRuntime {
   public final WallClock eventClock;
   public final SystemClockSource uptimeClock;
   public final SchedulerImpl scheduler;
   public final Object uploader;
   public final Object initializer;

   public EventRuntime(WallClock eventClock, SystemClockSource uptimeClock, SchedulerImpl scheduler, Object uploader, Object initializer) {
      this.eventClock = eventClock;
      this.uptimeClock = uptimeClock;
      this.scheduler = scheduler;
      this.uploader = uploader;
      this.initializer = initializer;
   }
}

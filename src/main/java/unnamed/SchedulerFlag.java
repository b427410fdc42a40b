package unnamed;

/**
 * A device condition an upload waits for.
 */
public enum SchedulerFlag {
   NETWORK_UNMETERED,
   DEVICE_CHARGING,
   DEVICE_IDLE
}

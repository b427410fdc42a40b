package unnamed;

/**
 * A device condition an upload waits for.
 */
public enum SchedulingFlag {
   DEVICE_IDLE
}

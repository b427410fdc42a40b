package unnamed;

/**
 * Marks callbacks that hand a result back to their owner: ClockZoneCallback takes the picked zone,
 * CallbackDispatcher's tab loader returns the tabs it read.
 */
public interface ResultHandler {
}

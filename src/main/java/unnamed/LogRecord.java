package unnamed;

/**
 * One analytics log as LogListener sees it.
 */
public class LogRecord {
}

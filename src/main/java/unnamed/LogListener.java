package unnamed;

/**
 * Told about each analytics log around its sending: before it goes, after it went, and when it
 * failed.
 */
public interface LogListener {
   void beforeSend(LogRecord log);

   void afterSend(LogRecord log);

   void sendFailed(LogRecord log, Exception e);
}

package unnamed;

import java.util.Map;

/**
 * One event for a transport: its name, optional code, payload, wall and uptime clock times and
 * metadata, as ThemeDialogBuilder.buildEvent assembles it.
 */
public final class EventRecord {
   public final String transportName;
   public final Integer code;
   public final EncodedEvent encodedPayload;
   public final long eventMillis;
   public final long uptimeMillis;
   public final Map<String, String> autoMetadata;

   public EventRecord(String transportName, Integer code, EncodedEvent encodedPayload, long eventMillis,
         long uptimeMillis, Map<String, String> autoMetadata) {
      this.transportName = transportName;
      this.code = code;
      this.encodedPayload = encodedPayload;
      this.eventMillis = eventMillis;
      this.uptimeMillis = uptimeMillis;
      this.autoMetadata = autoMetadata;
   }
}

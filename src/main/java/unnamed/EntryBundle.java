/*
 * EntryBundle groups one entry's key, timestamp and Source streams with the JournalDatabase that
 * owns them. close passes each stream, in order, to ExceptionFactory.closeQuietly, so it suits
 * try-with-resources.
 */
package unnamed;

import java.io.Closeable;

public final class EntryBundle implements Closeable {
   public final JournalDatabase owner;
   public final String key;
   public final long timestamp;
   public final Source[] streams;

   public EntryBundle(JournalDatabase owner, String key, long timestamp, Source[] streams) {
      this.owner = owner;
      this.key = key;
      this.timestamp = timestamp;
      this.streams = streams;
   }

   @Override
   public final void close() {
      // An empty streams array closes nothing, and a null array throws here.
      Source[] sources = this.streams;
      int count = sources.length;

      for(int index = 0; index < count; ++index) {
         Source source = sources[index];
         ExceptionFactory.closeQuietly(source);
      }

   }
}

/*
 * Okio sink that drops all bytes written, with no-op flush and close and no timeout.
 */
package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

// Discards everything written to it.
public final class NullSink implements Sink {
   @Override
   public final void write(Buffer buffer, long byteCount) throws IOException {
      // Skipping consumes the bytes so the caller sees them written.
      buffer.skip(byteCount);
   }

   @Override
   public final void flush() {
   }

   @Override
   public final void close() {
   }

   @Override
   public final Timeout timeout() {
      return Timeout.NONE;
   }
}

/*
 * Declares a closeable source that reads into an okio Buffer with timeouts.
 */
package unnamed;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}

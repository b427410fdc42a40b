package unnamed;

import java.io.Closeable;

/**
 * Closeable, so whoever opens a source must close it.
 */
public interface Source extends Closeable {

    long read(IoBuffer sink, long byteCount);

    IoTimeout timeout();
}

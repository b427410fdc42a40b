/*
 * Contract for writing a value to a file stream, reading it back, and creating an empty value.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {
    void write(Object value, FileOutputStream fos) throws IOException;

    Object read(FileInputStream fis);

    Object createEmpty();
}

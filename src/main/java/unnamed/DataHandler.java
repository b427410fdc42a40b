package unnamed;

import java.io.OutputStream;

/**
 * Writes its data to an opened output stream; onError receives a failure to open or write it.
 */
public interface DataHandler {

    void writeTo(OutputStream content);

    void onError(Exception e);
}

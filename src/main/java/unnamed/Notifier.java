package unnamed;

import java.io.InputStream;

/**
 * Receives a loaded stream to decode, or the error that stopped the load.
 */
public interface Notifier {

    void onDecoded(InputStream is);

    void onError(Exception e);
}

package unnamed;

import java.util.Map;

/**
 * Receives the outcome of a request: its result with the values that came with it, or the error
 * that stopped it.
 */
public interface EventListener {
    void onResult(String key, Map values);

    void onError(Exception e);
}

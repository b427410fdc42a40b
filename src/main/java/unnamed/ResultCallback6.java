package unnamed;

import java.util.List;

/**
 * Receives an operation result together with its list of purchases.
 */
public interface ResultCallback6 {
    void onResult(wt result, List purchases);
}

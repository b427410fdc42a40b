package unnamed;

/**
 * Receives one result: HolderSource hands an activity result to the fragment that asked for it,
 * TaskRunnable3 delivers a registered request's result.
 */
public interface Callback3 {
    void onResult(Object result);
}

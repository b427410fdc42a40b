// Stand-in for the AppBrain SDK's timeout of a mediated ad attempt: one still loading is marked timed out.
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final AdAttempt attempt;
    public final byte kind;

    public TimeoutRunnable(AdAttempt attempt, byte kind) {
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (attempt.state == LoadState.LOADING) {
            attempt.state = LoadState.LOADING_TIMEOUT;
        }
    }
}

/*
 * One Runnable class serves three actions on a PrefsProviderClient, chosen by the mode byte. Mode
 * 0 clears subscribed and queues a mode-2 copy of itself on the client's executor. Mode 1 clears
 * subscribed and calls subscribe() at once. Any other mode only calls subscribe().
 */
package unnamed;

public final class DelayedRetryTask implements Runnable {
    public final byte mode;
    public final PrefsProviderClient target;

    public DelayedRetryTask(PrefsProviderClient billingConfigClient, byte b) {
        this.mode = b;
        this.target = billingConfigClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        PrefsProviderClient billingConfigClient = this.target;
        switch (b) {
            case 0:
                billingConfigClient.subscribed = false;
                // The subscribe() call thus happens later, on the executor's thread, rather than
                // on the current one.
                billingConfigClient.executor.execute(new DelayedRetryTask(billingConfigClient, (byte) 2));
                return;
            case 1:
                billingConfigClient.subscribed = false;
                billingConfigClient.subscribe();
                return;
            default:
                billingConfigClient.subscribe();
                return;
        }
    }
}

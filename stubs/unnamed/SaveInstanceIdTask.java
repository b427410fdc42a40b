// Stand-in for the AppBrain SDK's task that saves a newly made instance id in its preferences; the SDK is not served here, so the id is not kept.
package unnamed;

public final class SaveInstanceIdTask implements Runnable {
    public final String instanceId;
    public final byte kind;

    public SaveInstanceIdTask(String instanceId, byte kind) {
        this.instanceId = instanceId;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

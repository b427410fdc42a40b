// Stand-in for the AppBrain ad SDK's job settings (the app's own job id for its job service), which AppHelper names JobConfig; the SDK is not served here, so no id is set and the default is used.
package unnamed;

public class JobConfig {
    private static final JobConfig INSTANCE = new JobConfig();

    // An Integer job id, or null for the default.
    public Object jobId;

    public static JobConfig getInstance() {
        return INSTANCE;
    }
}

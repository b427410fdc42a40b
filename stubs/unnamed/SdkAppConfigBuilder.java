// Stand-in for the builder of the AppBrain SDK's app-config message (SdkAppConfig); the SDK is not served here.
package unnamed;

public class SdkAppConfigBuilder extends MessageBuilder {
    public SdkAppConfigBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}

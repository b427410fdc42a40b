// Stand-in for the AppBrain SDK's app-config message (a protobuf-lite message there, field 1 of SettingsMessage), named apart from the app's config.AppConfig; the SDK is not served here.
package unnamed;

public final class SdkAppConfig extends GeneratedMessage {
    public static final SdkAppConfig DEFAULT_INSTANCE = new SdkAppConfig();
    private static volatile MessageParser parser;

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        return methodToInvoke == 4 ? new SdkAppConfigBuilder(DEFAULT_INSTANCE) : new SdkAppConfig();
    }

    public MessageParser parser() {
        if (parser == null) {
            parser = new MessageParser(DEFAULT_INSTANCE);
        }
        return parser;
    }

    public Object toBuilder() {
        SdkAppConfigBuilder builder = new SdkAppConfigBuilder(DEFAULT_INSTANCE);
        builder.mergeFrom(this);
        return builder;
    }
}

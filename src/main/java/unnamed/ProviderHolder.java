/*
 * EventStorage of kind DEFAULT whose createResult passes the message and string to a
 * ProtoResultFactory, together with its options resolved with false.
 */
package unnamed;

public final class ProviderHolder extends EventStorage {

    public static ProviderHolder instance;

    public final ProtoResultFactory source;

    public ProviderHolder() {
        super(StorageKind.DEFAULT);
        this.source = new ProtoResultFactory(0, (byte)1);
    }

    @Override
    public final EventResult createResult(final GeneratedMessage message, final String s) {
        final ResultFactory factory = this.source;
        return factory.create(message, s, ((ResultOptions)factory.options).resolve(false));
    }

}

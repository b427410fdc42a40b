// Stand-in for the protobuf runtime's message-info factory in the consent SDK, which AdsViewFactory and SchemaRegistry name MessageInfoFactory; the SDK is not served here.
package unnamed;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> messageType);

    RawMessageInfo messageInfoFor(Class<?> messageType);
}

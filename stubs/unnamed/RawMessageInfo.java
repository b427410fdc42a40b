// Stand-in for the protobuf runtime's encoded message info in the consent SDK, which AdsViewFactory and SchemaRegistry name RawMessageInfo; the SDK is not served here.
package unnamed;

public class RawMessageInfo {
}

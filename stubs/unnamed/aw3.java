// Stand-in for a class of the consent SDK's protobuf runtime whose static the schema factory (ObfuscatedHandlerHolder's default kind) reads only to initialise it; the SDK is not served here and it holds nothing.
package unnamed;

public final class aw3 {
    public static final Object a = null;
}

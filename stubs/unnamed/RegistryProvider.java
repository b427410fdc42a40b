// Stand-in for the protobuf-lite runtime's source of the empty extension registry, which MessageParser takes once at class load; AppBrain's bundled runtime is not served here.
package unnamed;

public final class RegistryProvider {
    public static ExtensionLookup get() {
        return ExtensionLookup.DEFAULT;
    }
}

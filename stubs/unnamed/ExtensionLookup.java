// Stand-in for the protobuf-lite extension registry (ExtensionLookup) of AppBrain's bundled protobuf runtime, handed through every parse; AppBrain's messages have no extensions, so it holds none.
package unnamed;

public final class ExtensionLookup {
    public static final ExtensionLookup DEFAULT = new ExtensionLookup();
}

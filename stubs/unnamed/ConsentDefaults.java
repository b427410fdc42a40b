// Stand-in for a constant of the consent SDK's internals that HolderSource's consent graph reads (and does not use); the SDK is not served here.
package unnamed;

public final class ConsentDefaults {
    public static int a;
}

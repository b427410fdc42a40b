// Stand-in for the protobuf-lite table mapping a generated message's method number (less one) to the branch of its dynamicMethod; AppBrain's bundled runtime is not served here. Number n picks branch n, as GeneratedMessage's callers use them (1 new message, 4 builder).
package unnamed;

public final class MessageMethodMap {
    public static final int[] table = {1, 2, 3, 4, 5, 6, 7, 8};
}

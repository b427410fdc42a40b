package unnamed;

/**
 * Texts the ad mediation code logs.
 */
public final class HashUtils {
    private HashUtils() {
    }

    // A mediation network as logs name it: its type number.
    public static String hashIndex(int networkType) {
        return "network " + networkType;
    }
}

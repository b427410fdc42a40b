// Stand-in for the AppBrain ad SDK's string helpers (HashCodes): a builder started from a string, and the index message of its lists; the SDK is not served here.
package unnamed;

public final class HashCodes {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String format(int index, int size, String indexLabel, String sizeLabel) {
        return indexLabel + index + sizeLabel + size;
    }
}

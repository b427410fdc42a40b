package unnamed;

/**
 * Small string helpers shared by the request builders and loggers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    // Appends every part in order: appendAll(sb, "&", "tag", "=", "x") adds "&tag=x".
    public static void appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    // Starts a builder with the value between two parts: concat(12, "size: ", "pt") holds
    // "size: 12pt", ready for more appends.
    public static StringBuilder concat(int value, String before, String after) {
        StringBuilder sb = new StringBuilder(before);
        sb.append(value);
        sb.append(after);
        return sb;
    }
}

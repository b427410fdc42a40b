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
}

// Stand-in for the AppBrain SDK's table of its own texts by id and language; the SDK is not served here, so it holds none.
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static String get(int id, String language) {
        return "";
    }
}

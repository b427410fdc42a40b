package unnamed;

/**
 * Helpers on stored names.
 */
public class ArrayUtils {

    /**
     * A stored location of the data folder ("notes/a.txt", APPDATA, the pinned note) made safe to
     * open: leading slashes are dropped; null when it is blank or climbs out with "..".
     */
    public static String resolveName(String location) {
        if (location == null) {
            return null;
        }
        String name = location.trim();
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.isEmpty()) {
            return null;
        }
        for (String part : name.split("/")) {
            if (part.equals("..")) {
                return null;
            }
        }
        return name;
    }
}

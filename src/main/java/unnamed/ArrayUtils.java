package unnamed;

/**
 * Helpers on stored names and window alpha.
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

    /**
     * The alpha put on an overlay's WindowManager.LayoutParams for an opacity setting, clamped to
     * 0..1. Callers give the view the setting divided by this value, so the two multiply back to
     * the setting.
     */
    public static float toWindowAlpha(float alpha) {
        if (alpha < 0f) {
            return 0f;
        }
        return alpha > 1f ? 1f : alpha;
    }
}

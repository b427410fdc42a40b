/*
 * Builds fixed lookup tables from an enum ordinal to a switch case number, each sized from the
 * length of the array Utils.copyPrefix returns for 8 or 3. Static initializers run top to bottom:
 * mapping is created and filled first, then threeValueMap, then eightValueMap is created and
 * filled inside the second block. mapping and eightValueMap get the same eight entries, and
 * threeValueMap gives case ordinal + 1.
 */
package unnamed;

/**
 * Maps enum ordinals to switch case numbers.
 */
public abstract class EnumSwitchMap {
    /**
     * Sized from Utils.copyPrefix(8). Indexed by ordinal, holding case numbers. Any entry left
     * unset stays 0.
     */
    public static final int[] mapping = new int[Utils.copyPrefix(8).length];

    // Maps value ordinals to switch case numbers.
    static {
        try {
            // Case numbers do not follow ordinal order. Ordinal 4 gives case 1, 0 gives 2, 3 gives
            // 3, 5 gives 4, 1 gives 5, 2 gives 6, 6 gives 7 and 7 gives 8.
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {
        }
    }

    public static final int[] threeValueMap = new int[Utils.copyPrefix(3).length];
    public static final int[] eightValueMap;

    static {
        try {
            // Ordinal 0 gives case 1, 1 gives 2 and 2 gives 3.
            threeValueMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            threeValueMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            threeValueMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Assigned here rather than at declaration because it is a blank final. Its entries repeat
        // those of mapping.
        eightValueMap = new int[Utils.copyPrefix(8).length];
        try {
            eightValueMap[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eightValueMap[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

package unnamed;

/**
 * Maps enum ordinals to switch case numbers.
 */
public abstract class EnumSwitchMap {
    /**
     * Indexed by enum ordinal; each entry holds a case number, and 0 means the ordinal has no
     * case. Example: eightValueMap maps ordinal 4 to case 1 and ordinal 0 to case 2.
     */
    public static final int[] threeValueMap = new int[EnumOrdinals.values(3).length];
    public static final int[] eightValueMap;

    static {
        try {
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
        eightValueMap = new int[EnumOrdinals.values(8).length];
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

package unnamed;

public abstract class EnumSwitchMap {
    /**
     * Sized from Utils.enumValues(8). Indexed by ordinal, holding case numbers. Any entry left
     * unset stays 0.
     */
    public static final int[] mapping = new int[Utils.enumValues(8).length];

    // Maps value ordinals to switch case numbers.
    static {
        // Each store is wrapped separately, so a failure leaves the other entries set.
        try {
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
}

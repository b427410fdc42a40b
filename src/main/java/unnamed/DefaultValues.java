package unnamed;

/**
 * Holds a single constant that is always zero.
 */
public abstract class DefaultValues {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Forces BaseConstants to be initialized first.
        int unused = BaseConstants.VALUE;
    }
}

/*
 * Holds one int constant, DEFAULT_VALUE, which a static initializer sets to zero.
 */
package unnamed;

public abstract class Constants4 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

}

package unnamed;

/**
 * Loaded ahead of Utf8Util, whose static block reads INIT.
 */
public final class Resources2 {
    public static final int INIT = 0;
}

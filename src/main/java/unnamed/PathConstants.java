/*
 * Holds the platform's file name separator, read from File.separatorChar once at class load.
 */
package unnamed;

import java.io.File;

public abstract class PathConstants {
    public static final char SEPARATOR_CHAR;

    static {
        Character.toString('.');
        SEPARATOR_CHAR = File.separatorChar;
    }
}

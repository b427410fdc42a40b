/*
 * Loading the class constructs a 12-hour "hh:mm:ss" SimpleDateFormat and keeps no reference to it.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class TimeFormats {
    static {
        new SimpleDateFormat("hh:mm:ss");
    }
}

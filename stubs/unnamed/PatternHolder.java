// Stand-in for the AppCenter SDK's holder of the patterns its HTTP call template masks secrets with before logging request headers (not part of the public AppCenter API on the class path).
package unnamed;

import java.util.regex.Pattern;

public final class PatternHolder {
    /** Header value types the template knows; it only reads the table, so none are listed. */
    public static final Class[] knownTypes = new Class[0];

    /** One key of a comma-separated "apikey" header: its secret after '-', group 1 the separator kept. */
    public static final Pattern apiKeyPattern = Pattern.compile("-[^,]+(,|$)");

    /** The secret after ':' of each ticket in a "Tickets" header. */
    public static final Pattern ticketPattern = Pattern.compile(":[^\"]+");
}

/*
 * Accepts file names that start with the UUID's text form and end with the given suffix, ignoring
 * the directory; "<uuid>.json" passes for suffix ".json".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.UUID;

public final class UuidFileFilter implements FilenameFilter {
    public final UUID prefixUuid;
    public final String suffix;

    public UuidFileFilter(UUID prefixUuid, String suffix) {
        this.prefixUuid = prefixUuid;
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File directory, String filename) {
        // UUID.toString gives lower-case hex and the match is case-sensitive, so an upper-case
        // name fails.
        return filename.startsWith(this.prefixUuid.toString()) && filename.endsWith(this.suffix);
    }
}

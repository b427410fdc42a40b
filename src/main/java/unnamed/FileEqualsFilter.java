/*
 * File filter that accepts only files equal to the stored one under File.equals, which compares
 * abstract paths, not contents or canonical locations.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class FileEqualsFilter implements FileFilter {
    public final File file;

    public FileEqualsFilter(File file) {
        this.file = file;
    }

    @Override
    public final boolean accept(File file) {
        // The parameter shadows the field and equals is called on it, so a null argument throws
        // NullPointerException.
        return file.equals(this.file);
    }
}

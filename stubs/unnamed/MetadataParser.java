// Stand-in for the cipher that reads the downloaded buddy archives (a password-encrypted zip); the library that does it is not in the tree and its algorithm is not known, so every archive is refused.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MetadataParser {
    private MetadataParser() {
    }

    /** Would decrypt the archive in with password into out; it cannot, so it throws and nothing is written. */
    public static void decryptTo(String password, InputStream in, OutputStream out) throws IOException {
        throw new IOException("The buddy archive's cipher is not available in this build.");
    }
}

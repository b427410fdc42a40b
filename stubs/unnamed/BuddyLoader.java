// Stand-in for the cipher that signs a buddy download request for the buddy server (key and timestamp in, bytes out); the library that does it is not in the tree and its algorithm is not known, so no request is signed.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BuddyLoader {
    private BuddyLoader() {
    }

    /** Would write the request's verify bytes for key and the timestamp in; it cannot, so it throws. */
    public static void cipher(String key, InputStream in, OutputStream out) throws IOException {
        throw new IOException("The buddy request's cipher is not available in this build.");
    }
}

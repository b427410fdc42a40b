// Stand-in for the cipher that reads the downloaded buddy archives (a password-encrypted zip). The maker's library is not in the tree and its algorithm is not known, so this is our own cipher, the one BuddyLoader.cipher writes (a 16-byte IV, then AES/GCM under SHA-256 of the password); archives made by the maker's server do not open with it.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;

public final class MetadataParser {
    private MetadataParser() {
    }

    /** Decrypts in with password into out; a wrong password or a damaged input throws and writes nothing. */
    public static void decryptTo(String password, InputStream in, OutputStream out) throws IOException {
        byte[] data = in.readAllBytes();
        if (data.length < 16) {
            throw new IOException("The buddy archive is too short.");
        }
        out.write(BuddyLoader.run(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, 16), Arrays.copyOfRange(data, 16, data.length)));
    }
}

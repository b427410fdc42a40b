// Stand-in for the cipher that signs a buddy download request (key and timestamp in, bytes out). The maker's library is not in the tree and its algorithm is not known, so this is our own cipher: AES/GCM (authenticated, so a wrong key always fails) with a key from SHA-256 of the key string and a random IV written before the data. MetadataParser.decryptTo reads the same format; archives and requests made by the maker's server do not open with it.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BuddyLoader {
    private BuddyLoader() {
    }

    /** Writes to out a random IV, then the bytes of in encrypted under key. */
    public static void cipher(String key, InputStream in, OutputStream out) throws IOException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        out.write(iv);
        out.write(run(Cipher.ENCRYPT_MODE, key, iv, in.readAllBytes()));
    }

    /** AES/GCM/NoPadding (128-bit tag) in mode with the key SHA-256(key). */
    static byte[] run(int mode, String key, byte[] iv, byte[] data) throws IOException {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

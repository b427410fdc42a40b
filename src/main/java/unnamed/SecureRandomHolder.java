/*
 * Keeps one SecureRandom, created at class initialization, for shared use.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    public static final SecureRandom random = new SecureRandom();
}

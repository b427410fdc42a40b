package unnamed;

/**
 * Hands the key ciphers what they make keys and ciphers with.
 */
public interface CryptoFactory {
}

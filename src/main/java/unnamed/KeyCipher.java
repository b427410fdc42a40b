package unnamed;

import android.content.Context;

import java.security.KeyStore;

/**
 * One way of keeping data encrypted with a key of the Android key store: its algorithm name, how
 * the key is made, and how data is encrypted and decrypted with it.
 */
public interface KeyCipher {
   String getAlgorithm();

   void generateKey(CryptoFactory factory, String alias, Context context) throws Exception;

   byte[] encrypt(CryptoFactory factory, int apiLevel, KeyStore.Entry entry, byte[] input) throws Exception;

   byte[] decrypt(CryptoFactory factory, int apiLevel, KeyStore.Entry entry, byte[] input) throws Exception;
}

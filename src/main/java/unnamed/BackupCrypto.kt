package unnamed

import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the backup's private items (the configs) with a key derived from the app's backup
 * password. An encrypted item is: a format byte, a 16-byte IV, then AES/CBC data.
 */
object BackupCrypto {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun deriveKey(password: String): SecretKey =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)), "AES")

    /**
     * Reads and closes input; output (the zip entry) stays open.
     */
    @JvmStatic
    fun encrypt(format: Int, password: String, key: SecretKey, input: InputStream, output: OutputStream) {
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        output.write(format)
        output.write(iv)
        input.use {
            val buffer = ByteArray(4096)
            while (true) {
                val length = it.read(buffer)
                if (length == -1) break
                cipher.update(buffer, 0, length)?.let { out -> output.write(out) }
            }
        }
        output.write(cipher.doFinal())
    }

    /**
     * Reads an item written by encrypt and writes the plain bytes to output, which is closed.
     */
    @JvmStatic
    fun decrypt(password: String, input: InputStream, output: OutputStream) {
        val format = input.read()
        if (format != 1) throw java.io.IOException("Unknown encrypted item format: $format")
        val iv = ByteArray(16)
        var count = 0
        while (count < iv.size) {
            val read = input.read(iv, count, iv.size - count)
            if (read == -1) break
            count += read
        }
        if (count != iv.size) throw java.io.IOException("Encrypted item too short.")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password), IvParameterSpec(iv))
        CipherOutputStream(output, cipher).use { input.copyTo(it) }
    }
}

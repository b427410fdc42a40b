/*
 * Computes a file's SHA-256 digest as a lowercase hex string. It streams the file in chunks, so
 * memory use stays at one 4096-byte buffer whatever the file size.
 */
package com.selvalix.android.flapps.cloud

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileHasher {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun sha256(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(4096)
            var n: Int
            while (true) {
                n = input.read(buffer)
                // read returns -1 at end of stream. Returning from the use block closes the stream
                // before the digest is finalized below.
                if (n == -1) return@use
                md.update(buffer, 0, n)
            }
        }

        return toHex(md.digest())
    }

    private fun toHex(data: ByteArray): String {
        val buf = StringBuffer()
        for (aData in data) {
            // Masking with 0xff turns a signed byte into 0..255, so -1 becomes 255 and prints as
            // ff. A value such as 10 prints as a and is padded to 0a, which gives 64 characters
            // for the 32-byte digest.
            val hex = Integer.toHexString(aData.toInt() and 0xff)
            if (hex.length == 1) {
                buf.append('0')
            }
            buf.append(hex)
        }
        return buf.toString()
    }
}

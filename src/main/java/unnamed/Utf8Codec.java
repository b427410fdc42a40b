/*
 * Converts between Java strings and UTF-8 bytes within a region of a caller-supplied array.
 * encodeUtf8 writes bytes and returns the position after the last one. decodeUtf8 returns a
 * string, or null after a warning when the input is malformed. isValidUtf8 checks a range without
 * building a string. Each method first runs a tight loop over leading ASCII and switches to a
 * general loop at the first char or byte outside that range. Decoding and validation both reject
 * overlong forms, encoded surrogates and code points above plane 16.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Codec {

    public static final int UTF8_ENCODED_LENGTH;

    static {
        UTF8_ENCODED_LENGTH = 0;
        // Makes sure UtilConstants is initialized along with this class.
        int unused = UtilConstants.FLAGS;
    }

    /**
     * index is the first output position and size the number of bytes available, so i is the
     * exclusive write limit. i is never compared with bytes.length, so a region past the array end
     * fails with the array's own exception. Example: "aé" with index 10 and size 5 writes 0x61 at
     * 10 and 0xC3 0xA9 at 11 and 12, then returns 13.
     */
    public static int encodeUtf8(String string, int index, byte[] bytes, int size) {
        int i = index + size;
        int j = 0;
        int length = string.length();
        int buffPos = index;
        // Copy leading ASCII characters directly; on the first non-ASCII character
        // fall back to the general loop below.
        while (j < length && j + buffPos < i && string.charAt(j) < 0x80) {
            bytes[j + buffPos] = (byte) string.charAt(j);
            j++;
        }
        // Taken only when every char was ASCII and fit. If the ASCII loop stopped because the
        // buffer was full, the general loop finds no branch that fits and throws.
        if (j == length) {
            return buffPos + length;
        } else {
            buffPos += j;
            while (j < length) {
                char c = string.charAt(j);
                // Branch order matters: the three-byte test excludes U+D800..U+DFFF, so every
                // surrogate falls through to the four-byte branch, or to the final else when fewer
                // than four bytes remain.
                if (c < 128 && buffPos < i) {
                    bytes[buffPos] = (byte) c;
                    buffPos++;
                } else if (c < 0x800 && buffPos <= i - 2) { // 11 bits, two UTF-8 bytes
                    bytes[buffPos] = (byte) (0xC0 | (c >>> 6));
                    bytes[buffPos + 1] = (byte) (0x80 | (0x3F & c));
                    buffPos += 2;
                } else if ((c < '\uD800' || c > '\uDFFF') && buffPos <= i - 3) {
                    // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                    bytes[buffPos] = (byte) (0xE0 | (c >>> 12));
                    bytes[buffPos + 1] = (byte) (0x80 | (0x3F & (c >>> 6)));
                    bytes[buffPos + 2] = (byte) (0x80 | (0x3F & c));
                    buffPos += 3;
                } else if (buffPos <= i - 4) {
                    // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
                    // four UTF-8 bytes
                    final char low;
                    // The ++j inside the condition moves j onto the low surrogate, so the j++ at
                    // the loop end steps past both halves of the pair. For an unpaired surrogate,
                    // the whole string is re-encoded from index by String.getBytes, which
                    // substitutes the charset's replacement bytes and overwrites anything already
                    // written.
                    if (j + 1 == string.length()
                            || !Character.isSurrogatePair(c, (low = string.charAt(++j)))) {
                        // Unpaired surrogate: let the platform encoder handle the whole string.
                        byte[] stringBytes = string.getBytes(StandardCharsets.UTF_8);
                        if (stringBytes.length > size) {
                            throw new ArrayIndexOutOfBoundsException(
                                    "Not enough space in output buffer to encode UTF-8 string");
                        }
                        System.arraycopy(
                                stringBytes, 0, bytes, index, stringBytes.length);
                        return index + stringBytes.length;
                    }
                    // Example: U+1F600, the pair D83D DE00, is written as F0 9F 98 80.
                    final int codePoint = Character.toCodePoint(c, low);
                    bytes[buffPos] = (byte) (0xF0 | (codePoint >>> 18));
                    bytes[buffPos + 1] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                    bytes[buffPos + 2] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                    bytes[buffPos + 3] = (byte) (0x80 | (0x3F & codePoint));
                    buffPos += 4;
                } else {
                    // An unpaired surrogate is handed to the platform encoder; anything else
                    // does not fit into the remaining space.
                    if (c >= '\uD800' && c <= '\uDFFF'
                            && (j + 1 == string.length()
                                    || !Character.isSurrogatePair(c, string.charAt(j + 1)))) {
                        byte[] stringBytes = string.getBytes(StandardCharsets.UTF_8);
                        if (stringBytes.length > size) {
                            throw new ArrayIndexOutOfBoundsException(
                                    "Not enough space in output buffer to encode UTF-8 string");
                        }
                        System.arraycopy(
                                stringBytes, 0, bytes, index, stringBytes.length);
                        return index + stringBytes.length;
                    }
                    // Reached for any char that did not fit, including an ASCII char at the exact
                    // limit and a valid surrogate pair with fewer than four bytes left.
                    throw new ArrayIndexOutOfBoundsException(
                            "Not enough space in output buffer to encode UTF-8 string");
                }
                j++;
            }
            return buffPos;
        }
    }

    /**
     * Decodes size bytes starting at offset. A size of 0 returns "" before any bounds check, and a
     * null result means malformed input, so callers must test for it.
     */
    public static String decodeUtf8(int offset, int size, byte[] bytes) {
        if (size == 0) {
            return "";
        }
        int offsetLimit = bytes.length - offset - size;
        // The OR of the three ints is negative if and only if one of them is: length 10, offset 8
        // and size 4 give offsetLimit -2, which throws.
        if ((offsetLimit | offset | size) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("buffer length=%d, index=%d, size=%d",
                            bytes.length,
                            offset, size));
        }

        int offsetEnd = offset + size;

        // Fast path for leading ASCII bytes; stops at the first byte >= 0x80.
        char[] resultArr = new char[size];
        // size chars always suffice, because each byte yields at most one char and a four-byte
        // sequence yields only two.
        int resultPos = 0;
        while (offset < offsetEnd) {
            byte b = bytes[offset];
            if (b < 0) {
                break;
            }
            offset++;
            resultArr[resultPos++] = (char) b;
        }

        while (offset < offsetEnd) {
            byte byte1 = bytes[offset++];
            if (byte1 >= 0) {
                resultArr[resultPos++] = (char) byte1;
                continue;
            }
            if (byte1 < (byte) 0xE0) { // 2 bytes, 11 bits: [110xxxxx] [10xxxxxx]
                if (offset >= offsetEnd) {
                    Assertions.warn("Protocol message had invalid UTF-8.");
                    return null;
                }
                // Lead bytes 0x80..0xC1 are rejected here: 0x80..0xBF cannot start a sequence, and
                // 0xC0 or 0xC1 would only give overlong two-byte forms. Example: C3 A9 decodes to
                // (0x03 << 6) | 0x29 = 0xE9.
                if (byte1 < (byte) 0xC2
                        || StorageUtils.isUtf8CharStart(bytes[offset++])) {
                    Assertions.warn("Protocol message had invalid UTF-8.");
                    return null;
                }
                resultArr[resultPos++] = (char) ((byte1 & 0x1F) << 6
                        | (bytes[offset - 1] & 0x3F));
            } else if (byte1 < (byte) 0xF0) { // 3 bytes, 16 bits: [1110xxxx] [10xxxxxx]
                // [10xxxxxx]
                if (offset >= offsetEnd - 1) {
                    Assertions.warn("Protocol message had invalid UTF-8.");
                    return null;
                }
                // Both continuation reads advance offset inside the condition, so bytes[offset -
                // 2] is the second byte of the sequence; the check above ensured two bytes remain.
                if (StorageUtils.isUtf8CharStart(bytes[offset++])
                        || StorageUtils.isUtf8CharStart(bytes[offset++])
                        ||
                        // overlong? 5 most significant bits must not all be zero
                        (byte1 == (byte) 0xE0 && bytes[offset - 2] < (byte) 0xA0)
                        ||
                        // check for illegal surrogate codepoints
                        (byte1 == (byte) 0xED && (byte) 0xA0 <= bytes[offset - 2])) {
                    Assertions.warn("Protocol message had invalid UTF-8.");
                    return null;
                }
                resultArr[resultPos++] = (char) ((byte1 & 0x0F) << 12
                        | (bytes[offset - 2] & 0x3F) << 6
                        | (bytes[offset - 1] & 0x3F));
            } else { // 4 bytes, 21 bits: [11110xxx] [10xxxxxx] [10xxxxxx] [10xxxxxx]
                // The shifted sum checks that 1 <= plane <= 16.
                if (offset >= offsetEnd - 2
                        || StorageUtils.isUtf8CharStart(bytes[offset++])
                        || (((byte1 << 28) + (bytes[offset - 1] + 0x70)) >> 30) != 0
                        || StorageUtils.isUtf8CharStart(bytes[offset++])
                        || StorageUtils.isUtf8CharStart(bytes[offset++])) {
                    Assertions.warn("Protocol message had invalid UTF-8.");
                    return null;
                }
                // The plane check above, worked: F0 9F gives (-16 << 28) + (-97 + 112) = 15, which
                // shifts to 0 and passes. F4 90 gives 0x40000000 + 0, which shifts to 1 and is
                // rejected as above U+10FFFF.
                int codepoint =
                        (byte1 & 0x07) << 18
                                | (bytes[offset - 3] & 0x3F) << 12
                                | (bytes[offset - 2] & 0x3F) << 6
                                | (bytes[offset - 1] & 0x3F);
                // Splits the code point into a surrogate pair: 0x1F600 gives a high char of 0x7D +
                // 0xD7C0 = 0xD83D and a low char of 0x200 + 0xDC00 = 0xDE00.
                resultArr[resultPos++] = (char) ((codepoint >>> 10)
                        + (Character.MIN_HIGH_SURROGATE - (0x010000 >>> 10)));
                resultArr[resultPos++] = (char) ((codepoint & 0x03FF)
                        + Character.MIN_LOW_SURROGATE);
            }
        }

        // resultPos falls below size whenever a multi-byte sequence occurred, so only the filled
        // prefix becomes the string.
        return new String(resultArr, 0, resultPos);
    }

    /**
     * limit is exclusive; an empty or all-ASCII range returns true without entering the multi-byte
     * check.
     */
    public static boolean isValidUtf8(int index, int limit, byte[] bytes) {
        // Skip leading ASCII bytes.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }

        return index >= limit || isValidUtf8MultiByte(index, limit, bytes);
    }

    private static boolean isValidUtf8MultiByte(int index, int limit, byte[] bytes) {
        while (index < limit) {
            // Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so each "> (byte) 0xBF"
            // test rejects ASCII or a lead byte in a trailing position; for example 0xC0 is -64
            // and fails.
            byte b = bytes[index++];
            if (b >= 0) {
                // found ASCII, just increment
            } else if (b < (byte) 0xE0) {
                // Two-byte form.
                // Simultaneously checks for illegal trailing-byte in leading position
                // and overlong 2-byte form.
                if (index >= limit || b < (byte) 0xC2 || bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            } else if (b < (byte) 0xF0) {
                // Three-byte form.
                if (index >= limit - 1
                        || bytes[index++] > (byte) 0xBF
                        ||
                                // Overlong? 5 most significant bits must not all be zero.
                                (b == (byte) 0xE0 && bytes[index - 1] < (byte) 0xA0)
                        ||
                        // Check for illegal surrogate codepoints.
                        (b == (byte) 0xED && (byte) 0xA0 <= bytes[index - 1])
                        ||
                        // Third byte trailing-byte test.
                        bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            } else {
                // Four-byte form.
                if (index >= limit - 2
                        || bytes[index++] > (byte) 0xBF
                        ||
                                // Check that 1 <= plane <= 16.
                                ((b << 28) + (bytes[index - 1] + (byte) 0x70)) >> 30
                                        != 0
                        ||
                        // Third byte trailing-byte test
                        bytes[index++] > (byte) 0xBF
                        ||
                        // Fourth byte trailing-byte test
                        bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            }
        }

        // Reached only when every sequence up to limit passed; a truncated sequence at the end
        // fails the index checks first.
        return true;
    }
}

package unnamed;

/**
 * UTF-8 byte counting and encoding for strings; an unpaired surrogate raises Utf8Exception.
 */
public abstract class Utf8 {

    public static final ByteCoder HELPER;

    /**
     * Returns the UTF-8 byte count. Example: "aé€" has 3 chars and gives 1 + 2 + 3 = 6 bytes.
     */
    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // Skip the leading ASCII run
        while (i < utf16Length && sequence.charAt(i) < 128) {
            i++;
        }

        // Count characters below 0x800 here, hand the rest to the general case
        while (i < utf16Length) {
            char c = sequence.charAt(i);
            if (c < 2048) {
                utf8Length += (127 - c) >>> 31; // one extra byte for non-ASCII
                i++;
            } else {
                utf8Length += Utf8.encodedLengthGeneral(sequence, i);
                break;
            }
        }

        // A length past the int range wraps below the UTF-16 length
        if (utf8Length < utf16Length) {
            // Adding 2^32 undoes the wrap so the real length is reported.
            Checks.failWithValue(utf8Length + (1L << 32), "UTF-8 length does not fit in int: ");
            return 0;
        }
        return utf8Length;
    }

    /**
     * Returns only the bytes beyond one per UTF-16 char, counted from start. A surrogate pair adds
     * 2 for its 2 chars, giving 4 bytes.
     */
    private static int encodedLengthGeneral(String sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 2048) {
                utf8Length += (127 - c) >>> 31; // one extra byte for non-ASCII
            } else {
                utf8Length += 2; // three bytes, or four for a surrogate pair with its low half
                if (Character.MIN_HIGH_SURROGATE <= c && c <= Character.MAX_LOW_SURROGATE) {
                    int cp = Character.codePointAt(sequence, i);
                    if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        throw new Utf8Exception(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }

    /**
     * Writes into out from offset, at most length bytes, and returns the index after the last byte
     * written. Running out of room throws ArrayIndexOutOfBoundsException; an unpaired surrogate
     * throws Utf8Exception.
     */
    public static int encodeUtf8(String in, final int offset, byte[] out, final int length) {

        final int inLen = in.length();
        final int outLimitPos = length + offset;

        // Optimize for interior runs of ASCII text.
        int inPos;
        for (inPos = 0; inPos < inLen; inPos++) {
            int outPos = inPos + offset;
            if (outPos >= outLimitPos) {
                break;
            }
            char c = in.charAt(inPos);
            if (c >= 0x80) {
                break;
            }
            out[outPos] = (byte) c;
        }
        if (inPos == inLen) {
            // All chars were ASCII, so each took one byte.
            return offset + inLen;
        }

        int off = offset + inPos;

        for (; inPos < inLen; ++inPos) {
            char c = in.charAt(inPos);
            if (c < 0x80 && off < outLimitPos) {
                out[off++] = (byte) c;
            } else if (c < 0x800 && off <= outLimitPos - 2) { // 11 bits, two UTF-8 bytes
                out[off++] = (byte) ((0xF << 6) | (c >>> 6));
                out[off++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) &&
                    off <= outLimitPos - 3) {
                // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                out[off++] = (byte) ((0xF << 5) | (c >>> 12));
                out[off++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                out[off++] = (byte) (0x80 | (0x3F & c));
            } else if (off <= outLimitPos - 4) { // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four UTF-8 bytes
                final char low;
                if (inPos + 1 == in.length() || !Character.isSurrogatePair(c, (low = in.charAt(++inPos)))) {
                    throw new Utf8Exception(inPos - 1, inLen);
                }
                int codePoint = Character.toCodePoint(c, low);
                out[off++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                out[off++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                out[off++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                out[off++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // If we are surrogates and we're not a surrogate pair, always throw a
                // Utf8Exception instead of an ArrayIndexOutOfBoundsException.
                if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) &&
                        (inPos + 1 == in.length() || !Character.isSurrogatePair(c, in.charAt(inPos + 1)))) {
                    throw new Utf8Exception(inPos, inLen);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + off);
            }
        }

        return off;
    }

    static {
        if (FeatureFlags.fastPathAvailable && FeatureFlags.directAccessAvailable) {
            // Only reads the value; nothing depends on it
            int version = BuildInfo.version;
        }

        HELPER = new ByteCoder((byte) 3);
    }

    /**
     * b1 is the byte at lastTrailingByte - 1, and s - lastTrailingByte counts the 0 to 2 bytes
     * after it.
     */
    public static int partialCodePoint(int lastTrailingByte, int s, final byte[] bytes) {
        final byte b1 = bytes[lastTrailingByte - 1];
        switch (s - lastTrailingByte) {
            case 0:
                return partialCodePoint(b1);
            case 1:
                return partialCodePoint(b1, bytes[lastTrailingByte]);
            case 2:
                return partialCodePoint(b1, bytes[lastTrailingByte], bytes[lastTrailingByte + 1]);
            default:
                Failures.unexpected();
                return 0;
        }
    }

    // -1 marks a malformed sequence
    static int partialCodePoint(int byte1) {
        // Bytes arrive signed: -12 is 0xF4 and -65 is 0xBF. So byte1 must lie in 0x80 to 0xF4, and
        // every later byte must be a continuation byte, 0x80 to 0xBF.
        if (byte1 <= -12) {
            return byte1;
        }
        return -1;
    }

    static int partialCodePoint(int byte1, int byte2) {
        if (byte1 <= -12 &&
                byte2 <= -65) {
            // Packs byte2 above byte1. The high bits cancel, so the result is never -1.
            return (byte1 ^ (byte2 << 8));
        }
        return -1;
    }

    static int partialCodePoint(int byte1, int byte2, int byte3) {
        if (byte1 <= -12
                && byte2 <= -65
                && byte3 <= -65) {
            // Packs the bytes lowest first. The low eight bits are byte1's, at most 0xF4, so the
            // result is never -1.
            return (byte1 ^ (byte2 << 8) ^ (byte3 << 16));
        }
        return -1;
    }
}

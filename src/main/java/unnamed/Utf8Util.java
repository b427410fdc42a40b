/*
 * Encodes a string as UTF-8 into part of a byte array and checks whether a byte range is
 * well-formed UTF-8. The encoder copies plain ASCII in a fast loop, then writes one to four bytes
 * per char or surrogate pair. On an unpaired surrogate it re-encodes the whole string with the
 * platform encoder.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Util {
    public static final int INIT;

    static {
        INIT = 0;
        int resourcesInit = Resources2.INIT;
    }

    /**
     * Encodes {@code in} as UTF-8 into {@code out} starting at {@code inI}, using at most {@code outI}
     * bytes, and returns the index after the last written byte.
     */
    public static int encodeUtf8(String in, int inI, byte[] out, int outI) {
        int utf16Length = in.length();
        int outLimit = inI + outI;
        int i = 0;

        // Plain ASCII prefix
        while (i < utf16Length && i + inI < outLimit) {
            char c = in.charAt(i);
            // Stops at the first char of 128 or more, or when the byte limit is hit; the main loop
            // resumes at the same index either way.
            if (c >= 128) {
                break;
            }
            out[i + inI] = (byte) c;
            i++;
        }

        if (i == utf16Length) {
            // All chars were ASCII, so the bytes written equal the string length.
            return inI + utf16Length;
        }

        int j = inI + i;
        for (; i < utf16Length; i++) {
            char c = in.charAt(i);
            // Each branch checks the room its byte count needs; when none fits, the else branch
            // runs.
            if (c < 128 && j < outLimit) {
                out[j++] = (byte) c;
            } else if (c < 2048 && j <= outLimit - 2) {
                // Two-byte form, for example 'é' (233) gives 0xC3 0xA9; casting to byte keeps only
                // 0xC0 from 960.
                out[j++] = (byte) (c >>> 6 | 960);
                out[j++] = (byte) (c & 63 | 128);
            } else if ((c < '\ud800' || c > '\udfff') && j <= outLimit - 3) {
                // Three-byte form, for example '€' (0x20AC) gives 0xE2 0x82 0xAC.
                out[j++] = (byte) (c >>> 12 | 480);
                out[j++] = (byte) (c >>> 6 & 63 | 128);
                out[j++] = (byte) (c & 63 | 128);
            } else {
                // Fewer than four bytes left: a non-surrogate char, or a valid pair with no room,
                // throws; an unpaired surrogate takes the fallback.
                if (j > outLimit - 4) {
                    if (c >= '\ud800' && c <= '\udfff') {
                        i++;
                        if (i == in.length() || !Character.isSurrogatePair(c, in.charAt(i))) {
                            // Unpaired surrogate: fall back to the platform encoder for the whole string
                            byte[] bytes = in.getBytes(StandardCharsets.UTF_8);
                            if (bytes.length > outI) {
                                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                            }
                            System.arraycopy(bytes, 0, out, inI, bytes.length);
                            return inI + bytes.length;
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }

                i++;
                if (i != in.length()) {
                    char low = in.charAt(i);
                    if (Character.isSurrogatePair(c, low)) {
                        // For example, U+1F600 gives 0xF0 0x9F 0x98 0x80, and i has already moved
                        // past the low surrogate.
                        int codePoint = Character.toCodePoint(c, low);
                        out[j++] = (byte) (codePoint >>> 18 | 240);
                        out[j++] = (byte) (codePoint >>> 12 & 63 | 128);
                        out[j++] = (byte) (codePoint >>> 6 & 63 | 128);
                        out[j++] = (byte) (codePoint & 63 | 128);
                        continue;
                    }
                }

                // Unpaired surrogate: fall back to the platform encoder for the whole string
                byte[] bytes = in.getBytes(StandardCharsets.UTF_8);
                if (bytes.length > outI) {
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
                System.arraycopy(bytes, 0, out, inI, bytes.length);
                return inI + bytes.length;
            }
        }

        return j;
    }

    /**
     * Checks out from inI up to, but not including, outI, and returns false at the first bad or
     * truncated sequence.
     */
    public static boolean isValidUtf8(int inI, int outI, byte[] out) {
        int j;
        // Skips the leading ASCII bytes, which are non-negative as signed bytes.
        for (j = inI; j < outI && out[j] >= 0; ++j) {
        }

        boolean name;
        if (j >= outI) {
            name = true;
        } else {
            while (j < outI) {
                byte b0;
                int j2 = j + 1;
                b0 = out[j];
                if (b0 < 0) {
                    if (b0 < -32) {
                        if (j2 >= outI) {
                            return false;
                        }

                        // Rejects lead bytes 0xC0 and 0xC1 and stray continuation bytes; a
                        // continuation byte is at most -65 (0xBF) when signed.
                        if (b0 >= -62) {
                            j = j2 + 1;
                            if (out[j2] <= -65) {
                                continue;
                            }

                            return false;
                        }

                        return false;
                    }

                    if (b0 < -16) {
                        if (j2 >= outI - 1) {
                            return false;
                        }

                        inI = j2 + 1;
                        j2 = out[j2];
                        if (j2 <= -65) {
                            // 0xE0 followed by a byte below 0xA0 is an overlong form.
                            if (b0 == -32 && j2 < -96) {
                                return false;
                            }

                            // 0xED followed by 0xA0 or more would encode a surrogate.
                            if (b0 == -19 && j2 >= -96) {
                                return false;
                            }

                            j = inI + 1;
                            if (out[inI] <= -65) {
                                continue;
                            }

                            return false;
                        }

                        return false;
                    }

                    if (j2 >= outI - 2) {
                        return false;
                    }

                    inI = j2 + 1;
                    j2 = out[j2];
                    // Accepts 0xF1 to 0xF3 with any continuation, 0xF0 only with a second byte of
                    // 0x90 or more, and 0xF4 only below 0x90; it rejects 0xF5 and above. For
                    // example, 0xF4 0x90 gives 0x40000000, and shifting right by 30 leaves 1.
                    if (j2 > -65 || (b0 << 28) + (j2 + 112) >> 30 != 0) {
                        return false;
                    }

                    j = inI + 1;
                    if (out[inI] > -65) {
                        return false;
                    }

                    inI = j + 1;
                    if (out[j] <= -65) {
                        j = inI;
                        continue;
                    }

                    return false;
                }

                j = j2;
            }

            name = true;
        }

        return name;
    }
}

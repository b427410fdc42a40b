package unnamed;

/**
 * Byte tests for the UTF-8 decoding in AppHelpers.readString.
 */
public final class Utf8Checks {
    private Utf8Checks() {
    }

    /** A UTF-8 continuation byte is 0x80..0xBF, that is -128..-65 as a signed byte. */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }
}

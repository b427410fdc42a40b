// Stand-in for the mobile-ads SDK's byte helper that MultiTypeHolder's MPEG-PS seeker names ByteUtils; the SDK is not served here.
package unnamed;

public final class ByteUtils {
    // The big-endian int of the four bytes at position
    public static int peekInt(int position, byte[] data) {
        return ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16) | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
    }
}

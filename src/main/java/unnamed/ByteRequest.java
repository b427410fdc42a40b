package unnamed;

/**
 * Length failures of the byte encoders.
 */
public final class ByteRequest {
    private ByteRequest() {
    }

    public static void failOverflow(long length, String message) {
        throw new IllegalArgumentException(message + length);
    }
}

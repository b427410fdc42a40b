package unnamed;

/**
 * An event's encoded payload.
 */
public final class EncodedPayload {
}

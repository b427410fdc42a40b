package unnamed;

/**
 * An event's payload: the encoding it was made with and the encoded bytes.
 */
public final class EncodedEvent {
   public final Object encoding;
   public final byte[] bytes;

   public EncodedEvent(Object encoding, byte[] bytes) {
      this.encoding = encoding;
      this.bytes = bytes;
   }
}

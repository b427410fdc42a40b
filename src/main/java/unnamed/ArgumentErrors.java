package unnamed;

/**
 * Throws the IllegalArgumentException for a bad argument.
 */
public final class ArgumentErrors {
   private ArgumentErrors() {
   }

   public static void raise(String message) {
      throw new IllegalArgumentException(message);
   }
}

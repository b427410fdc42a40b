/*
 * Turns a failure into an unchecked throw: unchecked causes are rethrown as they are, others
 * wrapped.
 */
package unnamed;

/**
 * Throws the error a failed step reports.
 */
public final class Failures {
   private Failures() {
   }

   public static void propagate(Throwable cause) {
      if (cause instanceof RuntimeException) {
         throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
         throw (Error) cause;
      }
      // A checked cause, such as an IOException, becomes this wrapper's cause.
      throw new RuntimeException(cause);
   }

   public static void raise(String message, Throwable cause) {
      throw new RuntimeException(message, cause);
   }
}

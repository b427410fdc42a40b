package unnamed;

/**
 * The ads component's flag constants; nothing sets any here.
 */
public final class ConstantsHolder {
   public static final int flags = 0;

   private ConstantsHolder() {
   }
}

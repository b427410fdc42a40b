package unnamed;

/**
 * Gives a value (a class looked up by name, or null) on request.
 */
public interface ClassSupplier {
   Object supply();
}

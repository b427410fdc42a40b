/*
 * A checked exception type that adds nothing to Exception.
 */
package unnamed;

public final class AppException extends Exception {
}

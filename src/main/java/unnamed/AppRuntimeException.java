/*
 * Unchecked exception that carries only a message; it is final, so it cannot be subclassed.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }

}

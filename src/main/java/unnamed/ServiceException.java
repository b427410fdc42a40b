package unnamed;

/**
 * Checked exception, so callers must catch or declare it.
 */
public final class ServiceException extends Exception {

  /** Constructs an instance of this error. */
  public ServiceException(String message) {
    super(message);
  }

}

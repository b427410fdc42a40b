package unnamed;

/**
 * Makes an open-measurement session for an ad's web view, or null when one cannot be made.
 */
public interface OmidSessionFactory {
   Object createOmidSession();
}

package unnamed;

/**
 * Holds the source that ByteSource.create opens a new handle on.
 */
public class SourceHolder {
   public Object source;
}

/*
 * A NamedEntry subclass that only hands its string to the superclass constructor.
 */
package unnamed;

public final class TextException extends NamedEntry {
    public TextException(final String str) {
        super(str);
    }
}

/*
 * Final subclass of NamedEntry whose only constructor passes one string straight to the
 * superclass.
 */
package unnamed;

public final class AppException2
extends NamedEntry {
    public AppException2(String string) {
        super(string);
    }
}

/*
 * A final subclass of AbstractTaskBase that declares no members of its own.
 */
package unnamed;

public final class DefaultStoreHelper extends AbstractTaskBase {
}

/*
 * Abstract base with no members; subclasses share only the type itself.
 */
package unnamed;

public abstract class EmptyBase2 {
}

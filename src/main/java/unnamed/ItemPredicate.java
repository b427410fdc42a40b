/*
 * Single test over a CounterMessage that returns whether it matches.
 */
package unnamed;

public interface ItemPredicate {
    boolean test(final CounterMessage item);
}

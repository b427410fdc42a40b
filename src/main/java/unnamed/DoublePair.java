/*
 * Mutable holder for two double values, both starting at zero.
 */
package unnamed;

public final class DoublePair {

    public double first;
    public double second;

}

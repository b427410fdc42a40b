/*
 * An immutable holder for a single int set at construction.
 */
package unnamed;

public final class IntValueHolder {

    public final int value;

    public IntValueHolder(int intValue) {
        this.value = intValue;
    }
}

/*
 * Pair of two objects compared by value, with nulls allowed.
 */
package unnamed;

import java.util.Objects;

public final class Pair3 {
    public final Object first;
    public final Object second;

    public Pair3(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Pair3)) return false;

        Pair3 pair = (Pair3) o;

        return Objects.equals(pair.first, first) &&
                Objects.equals(pair.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of component hashes with null counted as 0, so (a, b) and (b, a) hash alike and
        // equal components hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}

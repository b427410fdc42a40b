/*
 * Keeps its owner plus two separate, initially empty raw HashSets, listeners and observers, for
 * other code to fill.
 */
package unnamed;

import java.util.HashSet;

public final class SetHolder {
    public final Component owner;

    public final HashSet listeners = new HashSet();
    public final HashSet observers = new HashSet();

    public SetHolder(Component owner) {
        this.owner = owner;
    }
}

/*
 * A Session with a fixed active flag and no LoaderState; toString prints Empty{Active} or
 * Empty{New}.
 */
package unnamed;

public final class EmptyState implements Session {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public LoaderState getState() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("Empty{");
        s.append(active ? "Active" : "New");
        s.append('}');
        return s.toString();
    }
}

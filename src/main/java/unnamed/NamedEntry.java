package unnamed;

// Base class for entries that have a name.
public abstract class NamedEntry {

    /**
     * Set once at construction; null is kept if passed.
     */
    public final String name;

    public NamedEntry(String name) {
        this.name = name;
    }

}

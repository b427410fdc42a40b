package unnamed;

/** A row of an ItemAdapter list: its name is both what the row shows and what the filter matches. */
public final class NamedItem {
    public String name;

    public NamedItem(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}

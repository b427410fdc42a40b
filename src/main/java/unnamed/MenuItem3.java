package unnamed;

/**
 * One row of a web page's select list (MultiTypeAdapter kind 3): its text, the view type (0 group
 * title, 1 option inside a group, 2 option outside one), the option's index (-1 for a group) and
 * whether it is disabled.
 */
public final class MenuItem3 {
    public final String text;
    public final int viewType;
    public final int id;
    public final boolean disabled;

    public MenuItem3(String text, int viewType, int id, boolean disabled) {
        this.text = text;
        this.viewType = viewType;
        this.id = id;
        this.disabled = disabled;
    }
}

/*
 * A layout entry holding a label, a subtitle and a target; the row, top margin and gravity go to
 * the LayoutEntry constructor.
 */
package unnamed;

public final class LabeledItem extends LayoutEntry {
    public final String label;
    public final String subtitle;
    public final EntryTarget target;

    public LabeledItem(String label, String subtitle, EntryGroup row, int topMargin, int gravity, EntryTarget side) {
        super(topMargin, gravity, row);
        this.label = label;
        this.subtitle = subtitle;
        this.target = side;
    }
}

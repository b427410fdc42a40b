package unnamed;

/**
 * A panel whose offset (-12 to +12) follows a seek bar (ProgressChangeListener kind 2): the label
 * is updated, then the offset applied.
 */
public abstract class OffsetPanel {
    public int offset;

    public abstract void updateLabel();

    public abstract void applyOffset();
}

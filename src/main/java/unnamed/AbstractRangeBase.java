package unnamed;

/**
 * Both constructors pass 0 to the parent, so subclasses cannot choose the mode.
 */
public abstract class AbstractRangeBase extends BaseVariant {
    public AbstractRangeBase() {
        super(0);
    }

    // the argument is ignored, the base is always created with 0
    public AbstractRangeBase(int mode) {
        super(0);
    }
}

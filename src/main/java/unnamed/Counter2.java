package unnamed;

/**
 * A mutable result shared with a pass over the open windows (ActivesPanel.forEachWindow): a flag
 * the visitor can set or clear, a count it can raise, and a value it can hand back.
 */
public final class Counter2 {
    public boolean flag;
    public int count;
    public Object value;

    public Counter2() {
    }

    public Counter2(boolean flag) {
        this.flag = flag;
    }

    public Counter2(Object value) {
        this.value = value;
    }

    public final boolean get() {
        return this.flag;
    }

    public final void set(boolean flag) {
        this.flag = flag;
    }

    public final int getCount() {
        return this.count;
    }

    public final void inc() {
        this.count++;
    }
}

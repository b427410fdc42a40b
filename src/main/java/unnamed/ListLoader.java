package unnamed;

import java.util.List;

/**
 * A list filled by a loader: prepare is called once the source is ready; the first setItems starts
 * the list (start), later ones refresh it (update).
 */
public abstract class ListLoader {
    public List<Object> items;
    public boolean started;

    /** The source is ready; subclasses begin loading here. */
    public abstract void prepare();

    /** Shows items for the first time. */
    public void start() {
        this.started = true;
        this.update();
    }

    /** Shows the current items again. */
    public abstract void update();
}

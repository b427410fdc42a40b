package unnamed;

import java.util.List;

/** Listens to a list of loaded items: new items are added, and the list asks for a refresh. */
public interface ItemsListener {
    void refresh();

    boolean isEnabled();

    void addAll2(List list);
}

/*
 * Fragment base that keeps an insertion-ordered, duplicate-free set of items.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class CollectionBase extends androidx.fragment.app.Fragment {
    public final LinkedHashSet items = new LinkedHashSet();
}

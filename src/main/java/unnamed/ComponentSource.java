package unnamed;

import java.util.Set;

/**
 * Components by their class: one component, or the set of all components registered for it,
 * each also through its provider.
 */
public interface ComponentSource {
    Object get(Class cls);

    Set getSetOf(Class cls);

    ValueProvider getProvider(Class cls);

    ValueProvider getSetProvider(Class cls);
}

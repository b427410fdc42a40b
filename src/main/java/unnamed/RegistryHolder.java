/*
 * Holds a single shared raw HashMap, created once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class RegistryHolder
{
    public static final HashMap CACHE = new HashMap();
}

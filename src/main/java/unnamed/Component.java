/*
 * Holds an immutable description of a component: interfaces, dependencies, a byte id, a singleton
 * flag, a provider and exposed types. create builds one that serves a fixed instance with no
 * dependencies, id 0 and the singleton flag off.
 */
package unnamed;

import java.util.Collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component
{
	public final Set interfaces;
	public final byte id;
	public final boolean singleton;
	public final Set dependencies;
	public final ConnectionListener provider;
	public final Set exposedTypes;
	public Component(HashSet interfaces, HashSet dependencies, int componentId, int flags, ConnectionListener provider, HashSet exposedTypes)
	{
		// unmodifiableSet returns a read-only view, so later changes to the passed set would show
		// through. create passes freshly built sets for this reason.
		this.interfaces = Collections.unmodifiableSet(interfaces);
		this.dependencies = Collections.unmodifiableSet(dependencies);
		this.id = (byte) componentId;
		// Any non-zero flags value makes the component a singleton.
		this.singleton = flags != 0;
		this.provider = provider;
		this.exposedTypes = Collections.unmodifiableSet(exposedTypes);
	}

	public static Component create(Object instance, Class type, Class... interfaces)
	{
		HashSet allInterfaces = new HashSet();
		HashSet dependencies = new HashSet();
		HashSet exposures = new HashSet();
		allInterfaces.add(type);
		for (Class i : interfaces)
		{
			// Each extra interface is checked before any is added, so a null fails before the set
			// is filled.
			StorageUtils.checkNotNull(i, "Null interface");
		}
		Collections.addAll(allInterfaces, interfaces);
		DispatchAdapter provider = new DispatchAdapter(
			(byte) 12,
			instance
		);
		return new Component(
			new HashSet(allInterfaces),
			new HashSet(dependencies),
			0,
			0,
			provider,
			exposures
		);
	}

    @Override
    public final String toString() {
        // With no interfaces besides type T and id 0, this gives "Component<[class T]>{0, type=0,
        // deps=[]}". Set order is not fixed.
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + (int)this.id + ", type=" + (this.singleton ? 1 : 0) + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}

package unnamed;

/** Something that hands out an instance on request (a context, a store, a resources wrapper). */
public interface InstanceProvider {
    Object get();
}

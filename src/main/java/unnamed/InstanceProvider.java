package unnamed;

/**
 * Hands out an instance on each call to get(); a provider may build a new one every time or wrap
 * another provider.
 */
public interface InstanceProvider {
    Object get();
}

package unnamed;

/**
 * A piece of work run for its result.
 */
public interface ItemListener {

    Object run();
}

package unnamed;

/**
 * The chooser of a contact field's type (home, work, mobile...) that ContactTyperHost shows.
 */
public interface ContactTyper {
}

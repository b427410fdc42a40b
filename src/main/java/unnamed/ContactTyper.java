package unnamed;

/**
 * The chooser of a contact field's type (home, work, mobile...) that ContactTyperHost shows; text
 * holds what was typed into its field (KeyHandler type 1).
 */
public class ContactTyper {
    public String text;
}

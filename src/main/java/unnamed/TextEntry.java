package unnamed;

/**
 * One line of a plain text list (MultiTypeAdapter kind 0).
 */
public final class TextEntry {
    public final String text;

    public TextEntry(String text) {
        this.text = text;
    }
}

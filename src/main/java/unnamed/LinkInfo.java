/*
 * Mutable link record: source note, title, URL, text, initially null.
 */
package unnamed;

public final class LinkInfo {
    public NoteFile source = null;
    public String title = null;
    public String url = null;
    public String text = null;
}

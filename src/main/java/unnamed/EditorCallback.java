package unnamed;

/**
 * What the text editor's button bar reports to (MediaSessionHolder kind 19 holds it beside the
 * bar); CallbackAdapter kind 14 is the one for the text editor.
 */
public interface EditorCallback {
}

package unnamed;

/**
 * Receives the answer of a dialog: "yes" or "no" from a question, the chosen item's value from a
 * list, the entered text from an input; null when the dialog was closed without an answer.
 */
public interface ValueListener {
    void onValue(Object response);
}

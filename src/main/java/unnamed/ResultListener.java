package unnamed;

/**
 * Receives the answer of a dialog or request (CalendarEventAction takes a dialog's "yes"/"no").
 */
public interface ResultListener {
    void onResult(Object value);
}

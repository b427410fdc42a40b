package unnamed;

/**
 * A listener that is notified when a new cursor is created by the cursor factory.
 */
public interface QueryListener {

    String getSql();
    /**
     * Called from LoggingCursorFactory.newCursor before the cursor is constructed.
     */
    void onCursorCreated(androidx.sqlite.db.SupportSQLiteProgram binder);
}

package unnamed;

import java.io.Closeable;

/**
 * Closeable source of the database that statements are compiled against.
 */
public interface DatabaseConnection extends Closeable {

  /**
   * @return the wrapped database.
   */
  androidx.sqlite.db.SupportSQLiteDatabase getOpenHelper();

  /**
   * @param enabled true to enable write ahead logging, false to disable it.
   */
  void setWriteAheadLoggingEnabled(boolean enabled);
}

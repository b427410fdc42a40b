/*
 * Creates a DatabaseConnection from a SupportSQLiteOpenHelper configuration.
 */
package unnamed;

public interface ItemFactory {
    DatabaseConnection create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration params);
}

/*
 * Declares an abstract, memberless subclass of AppUtils2 that other classes can extend.
 */
package unnamed;

public abstract class AbstractCalendarBase extends AppUtils2 {
}

/*
 * Single-method callback that receives an AppHelper and returns nothing.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(AppHelper appHelper);
}

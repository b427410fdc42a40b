/*
 * Callback that takes one value of any type through accept.
 */
package unnamed;

public interface ValueCallback2 {
    void accept(Object value);
}

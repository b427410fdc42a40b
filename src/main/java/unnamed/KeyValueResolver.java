/*
 * A callback that turns a key and its value into a resulting string.
 */
package unnamed;

public interface KeyValueResolver {
    String resolve(String key, String value);
}

// Stand-in for the mobile-ads SDK's state of a JavaScript engine load (its start time and latencies); the SDK is not served here, so no engine ever loads.
package unnamed;

public class EngineLoadState {
    /** Start time in milliseconds. */
    public long c;
    /** The recorded latencies (an ArrayList of Long). */
    public Object t;
    public Object s;
    public Object u;
    public Object v;
}

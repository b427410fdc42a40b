// Stand-in for the consent SDK's component inputs (application, executors and the like), which MultiTypeHolder (kind 15) and HolderSource (kind 18) name ResultHolder; the SDK is not served here.
package unnamed;

public class ResultHolder {
    public Object c;
    public Object d;
    public Object e;
    public Object g;
    public Object h;
    public Object i;
}

// Stand-in for the consent SDK's component holder (its application and the providers c, d, e, g, h, i) that HolderSource kind 18 builds the consent graph from; the SDK is not served here and no holder is made.
package unnamed;

public final class ResultHolder {
    public Object c;
    public Object d;
    public Object e;
    public Object g;
    public Object h;
    public Object i;
}

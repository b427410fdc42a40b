// Stand-in for the mobile-ads SDK's internal ranking of registered items, which ItemComparator's default kind orders by (higher rank first); the SDK is not served here, so none is ever made.
package unnamed;

public interface ItemKeyer {
    int rank(Object item);
}

package unnamed;

/**
 * The back-callback delegate a navigation view holds on API 33 (the predictive-back delegate of
 * later Material versions, absent in Material 1.9); the view only creates it.
 */
public class NavDrawerCallback {
}

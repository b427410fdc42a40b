package unnamed;

/**
 * The back-callback delegate a navigation view holds on API 34 and later: the API 33 delegate with
 * the progress callbacks of later Material versions (absent in Material 1.9); the view only creates it.
 */
public class NavBackCallback extends NavDrawerCallback {
}

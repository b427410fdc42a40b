// Stand-in for the billing library's response codes (Constants); the SDK is not served here.
package unnamed;

public final class Constants {
    public static final int SERVICE_TIMEOUT = -3;
}

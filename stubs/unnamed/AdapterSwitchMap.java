// Stand-in for the AppBrain SDK's switch map from mediation network type to the adapter branch; the SDK is not served here, so each type (read at its number less one) maps to its own number.
package unnamed;

public final class AdapterSwitchMap {
    public static final int[] networkTypes = {1, 2, 3, 4, 5, 6, 7, 8};

    private AdapterSwitchMap() {
    }
}

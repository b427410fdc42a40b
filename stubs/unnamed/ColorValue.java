// Stand-in for the AppBrain ad SDK's internal banner colour value, which SwitchRunnable names ColorValue; the SDK is not served here.
package unnamed;

public class ColorValue {
}

// Stand-in for the AppBrain ad SDK's internal banner colour of a colour pair, which DispatchTask names ColorHolder; the SDK is not served here.
package unnamed;

public class ColorHolder {
}

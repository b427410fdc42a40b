// Stand-in for the AppBrain ad SDK's internal banner-option setter, which SwitchRunnable and DispatchTask name ColorBinding; the SDK is not served here.
package unnamed;

// Holds the banner options that a setter writes (colour, custom name, ad id) and the colour pair it
// copies; with no SDK nothing reads them and no banner ever shows.
public class ColorBinding {
    public final Options options = new Options();
    public final Colors target = new Colors();

    public static class Options {
        public ColorValue color;
        public boolean hasCustomName;
        public String customName;
        public AdId adId;
    }

    public static class Colors {
        public ColorHolder primary;
        public ColorHolder secondary;
    }
}

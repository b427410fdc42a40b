// Stand-in for the AppBrain ad SDK's experiment bits (ExperimentBits): the stored "expbits" value, the values derived from it and the latch that tells they are set; the SDK is not served here.
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ExperimentBits {
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static long bits;
    public static long[] derivedBits;
}

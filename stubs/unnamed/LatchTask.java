// Stand-in for the AppBrain SDK's completion callback that releases a waiting thread by counting its latch down.
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchTask implements Runnable {
    public final byte kind;
    public final CountDownLatch latch;

    public LatchTask(byte kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}

// Stand-in for the AppBrain SDK's main-thread task for an offer clicked on the offerwall page (OfferWallBridge.appClicked); the SDK is not served here, so no offer opens and no click is reported.
package unnamed;

public final class AppClickTask implements Runnable {
    public final Object bridge;
    public final String packageName;
    public final String pstv;
    public final String imp;
    public final String source;
    public final int inst;

    public AppClickTask(Object bridge, String packageName, String pstv, String imp, String source, int inst) {
        this.bridge = bridge;
        this.packageName = packageName;
        this.pstv = pstv;
        this.imp = imp;
        this.source = source;
        this.inst = inst;
    }

    @Override
    public void run() {
    }
}

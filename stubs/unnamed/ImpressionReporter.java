// Stand-in for the AppBrain SDK's background task that sends an offerwall impression (ImpMessage) to its server; the SDK and its server are not served here, so nothing is sent.
package unnamed;

public final class ImpressionReporter {
    public final ImpMessage impression;

    public ImpressionReporter(ImpMessage impression) {
        this.impression = impression;
    }

    public void execute(Void... params) {
    }
}

// Stand-in for the protobuf-lite runtime's "message is missing required fields" error, which MessageParser turns into an InvalidProtocolException; AppBrain's bundled runtime is not served here.
package unnamed;

public class NotInitializedException extends RuntimeException {
    public NotInitializedException() {
        super("Message was missing required fields.");
    }
}

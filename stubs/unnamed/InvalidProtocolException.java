// Stand-in for the AppBrain SDK's protobuf-lite parse failure (bytes that are no valid message); the SDK is not served here.
package unnamed;

import java.io.IOException;

public class InvalidProtocolException extends IOException {
    public final int code;

    public InvalidProtocolException(String message, int code) {
        super(message);
        this.code = code;
    }
}

// Stand-in for the AppBrain SDK's offer response message (a protobuf-lite message there: status, packages and their data); the SDK is not served here.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResponseMessage extends GeneratedMessage {
    public static final ResponseMessage DEFAULT_INSTANCE = new ResponseMessage();

    public String status = "";
    public List packages = new ArrayList();
    public List packageData = new ArrayList();

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return new ResponseMessage();
            default:
                return null;
        }
    }
}

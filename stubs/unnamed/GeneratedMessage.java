// Stand-in for the AppBrain SDK's protobuf-lite message base (GeneratedMessage), which SettingsMessage extends and MultiTypeHolder builds from; the SDK is not served here.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneratedMessage {
    // -1 until the size is first counted.
    public int memoizedSerializedSize = -1;

    /** 1 gives a new empty message, 4 a builder starting from the default instance. */
    public abstract Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1);

    public void makeImmutable() {
    }

    public Object createBuilder() {
        return dynamicMethod(4, null, null);
    }

    /** A new empty list for messages of this type. */
    public List createList() {
        return new ArrayList();
    }
}

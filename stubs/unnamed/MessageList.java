// Stand-in for the AppBrain SDK's protobuf-lite message list (MessageList); the SDK is not served here.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends ArrayList {
    public MessageList(List from) {
        super(from);
    }
}

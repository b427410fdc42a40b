// Stand-in for the AppCenter SDK's log container, the batch of logs its serializer writes as {"logs":[...]} (Dispatcher.toJson); the SDK is not served here, so no batch is ever filled or sent.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LogBatch {
    public final List<JsonWritable> logs = new ArrayList<>();
}

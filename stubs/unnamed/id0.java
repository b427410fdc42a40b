// Stand-in for the AppCenter SDK's log factories and log types, which its log serializer (ObfuscatedHandlerHolder kind 25, parseLog) picks by the log's "type"; the SDK is not served here, no factory is registered and the logs keep nothing.
package unnamed;

import org.json.JSONObject;
import org.json.JSONStringer;

public final class id0 {
    /** Which log type this factory makes (0 to 8). */
    public final int a;

    public id0(int a) {
        this.a = a;
    }
}

/** A log that reads and writes no fields. */
abstract class AppCenterLog implements JsonWritable {
    @Override
    public void writeToJsonObject(JSONObject root) {
    }

    @Override
    public void writeToJsonStringer(JSONStringer stringer) {
    }
}

final class hd0 extends AppCenterLog {}
final class nw0 extends AppCenterLog {}
final class z61 extends AppCenterLog {}
final class zz extends AppCenterLog {}
final class c50 extends AppCenterLog {}
final class ud0 extends AppCenterLog {}
final class qe1 extends AppCenterLog {}
final class ls1 extends AppCenterLog {}
final class ms1 extends AppCenterLog {}

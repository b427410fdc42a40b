// Stand-in for a mobile-ads SDK lifecycle holder whose callback runs on the main thread (LifecycleHolder); the SDK is not served here.
package unnamed;

import kotlin.jvm.functions.Function0;

public class LifecycleHolder {
    public Function0 callback;
}

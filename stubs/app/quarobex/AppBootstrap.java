// Stand-in for an outside SDK's start-up hooks (no registry serves it), with only what docs.Viewer and
// docs.Provider call: it keeps no settings and starts nothing; the context and resources pass through unchanged.
package app.quarobex;

import android.content.Context;
import android.content.res.Resources;

public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void configure(long period1, long retry1, long period2, long retry2, long delay, long timeout,
                                 long minBytes, long maxBytes, boolean flag1, boolean flag2) {
    }

    public static void initialize(Context context, BuildInfo buildInfo, String appKey, String tags) {
    }

    public static Context wrapContext(Context base, Context owner) {
        return base;
    }

    public static Resources wrapResources(Resources resources) {
        return resources;
    }

    public static void release(Context context) {
    }
}

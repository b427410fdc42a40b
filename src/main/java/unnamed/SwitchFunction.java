/*
 * Implements a one-argument function whose behavior is picked by the action byte given at
 * construction. The getClass() calls throw when the argument is null. Action 0 returns a Game's
 * code, and 1 refreshes a floating window's app when it is AppContent. Actions 2 and 4 ignore
 * their value and return Unit and "?", respectively. Action 3 builds a bookmark key. Actions 5 to
 * 10 reflectively call ISO-parsing lambdas with a Character. Any other byte logs a product list
 * and records its first sku.
 */
package unnamed;

import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final byte action;

    public SwitchFunction(byte b) {
        this.action = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                ((Game) obj).getClass();
                return ((Game) obj).getCode();
            case 1:
                ((FloatingWindow) obj).getClass();
                AppWindow mContentSynchronized = ((FloatingWindow) obj).config.app;
                // Only AppContent is refreshed. Any other window app is left alone, and Unit is
                // still returned.
                if (mContentSynchronized instanceof AppContent) {
                    mContentSynchronized.getClass();
                    ((AppContent) mContentSynchronized).refresh();
                }
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
            case 3:
                ((BookmarkItem) obj).getClass();
                // The key is the name and the marshalled path joined by five tildes, for example
                // "Home~~~~~/a/b".
                return ((BookmarkItem) obj).getName() + "~~~~~" + ((BookmarkItem) obj).getMarshalledPath();
            case 4:
                ((String) obj).getClass();
                return "?";
            case 5:
                // The named static lambda in kotlin.time.InstantKt is called by reflection, with
                // the Character as its argument.
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$0", (Character) obj);
            case 6:
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$2", (Character) obj);
            case 7:
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$4", (Character) obj);
            case 8:
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$6", (Character) obj);
            case 9:
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$8", (Character) obj);
            case 10:
                return Reflect.callStatic("kotlin.time.InstantKt", "parseIso$lambda$10", (Character) obj);
            default:
                ((List) obj).getClass();
                FaLog.info("** " + ((List) obj));
                // An empty list leaves pendingUrl unchanged. Otherwise it takes the first
                // product's sku.
                if (!((List) obj).isEmpty()) {
                    // The sku goes into the static ActivityMain.pendingUrl field.
                    ActivityMain.pendingUrl = ((Product) CollectionsKt.first((List) obj)).getSku();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The BookmarkManager is ignored, and the instance always takes action 3.
     */
    public SwitchFunction(BookmarkManager bookmarkManager) {
        this((byte) 3);
    }
}

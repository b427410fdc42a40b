package unnamed;

import com.selvalix.android.flapps.activities.ActivityAppDetail;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.QLFAShortcut;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the banner holder from AdBanner.load and keeps it on the screen that asked for it, so
 * that screen can dispose of it: kind 0 app detail, 1 main screen, 2 shortcut maker, 8 all-apps
 * window.
 */
public final class AdListener2 implements Function1 {
    public final byte kind;
    public final Object target;

    public AdListener2(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object holder) {
        switch (this.kind) {
            case 0:
                ((ActivityAppDetail) this.target).adHolder = (AdHolder) holder;
                break;
            case 1:
                ((ActivityMain) this.target).setAdHandle((AdHolder) holder);
                break;
            case 2:
                ((QLFAShortcut) this.target).setAdHandle((AdHolder) holder);
                break;
            default:
                ((AllAppsView) this.target).setPresenter((AdHolder) holder);
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Holds two lazily built permission lists and a list of required permissions fixed by platform
 * level when the class loads.
 */
package unnamed;

import android.os.Build;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public abstract class Permissions {
    public static final Lazy lazyList = LazyKt.lazy(new LazyValueFactory((byte) 6));
    public static final Lazy permissionsLazy = LazyKt.lazy(new LazyValueFactory((byte) 7));
    /**
     * API 33 and above asks for media-image and notification permissions; lower levels ask for
     * external-storage write.
     */
    public static final List requiredPermissions = Build.VERSION.SDK_INT >= 33
            ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES",
            "android.permission.POST_NOTIFICATIONS"})
            : CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE");

    /**
     * The list is built by the factory on the first call and reused after.
     */
    public static List getPermissions() {
        return (List) permissionsLazy.getValue();
    }
}

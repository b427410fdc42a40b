package unnamed;

import android.os.Build;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Values built lazily on first use, picked by kind: 7 is the permission list the storage apps ask
 * for (Permissions.permissionsLazy), chosen by API level as Permissions.requiredPermissions is;
 * 8 is the public key purchase signatures are checked with (PurchaseVerifier.publicKey). No key
 * stands in the sources, so kind 8 gives null and PurchaseVerifier then rejects every purchase.
 * Kind 6 (Permissions.lazyList) is read nowhere and gives null.
 */
public final class LazyValueFactory implements Function0<Object> {
    public final byte kind;

    public LazyValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 7:
                return Build.VERSION.SDK_INT >= 33
                        ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES",
                        "android.permission.POST_NOTIFICATIONS"})
                        : CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE");
            case 8:
            default:
                return null;
        }
    }
}
